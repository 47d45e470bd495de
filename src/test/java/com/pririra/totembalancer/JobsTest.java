package com.pririra.totembalancer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** The jobs as the README runs them: the stand-in launcher, fed console lines. */
class JobsTest {
    private static final UUID ALICE = UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes(StandardCharsets.UTF_8));

    /** Types the lines once the players have joined, waits, then ends the input. */
    private static String run(Path dir, long waitMillis, String... lines) throws Exception {
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher", "Alice", "Bob")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        BufferedReader out = server.inputReader();
        StringBuilder output = new StringBuilder();
        for (String line; (line = out.readLine()) != null && !line.contains("Bob joined"); ) {
            output.append(line).append('\n');
        }
        try (Writer in = server.outputWriter()) {
            in.write(String.join("\n", lines) + "\n");
            in.flush();
            Thread.sleep(waitMillis);
        }
        out.lines().forEach(line -> output.append(line).append('\n'));
        return output.toString();
    }

    private static void assertShows(String out, String... expected) {
        for (String text : expected) {
            assertTrue(out.contains(text), out);
        }
    }

    private static Path newServer() throws Exception {
        return Files.createTempDirectory(Path.of("").toAbsolutePath(), "server");
    }

    @Test
    void carryLimitsPersistAndEachTickDropsWhatCrossesThem() throws Exception {
        Path dir = newServer();
        run(dir, 300, "totemBalancer setCarryLimit 2", "totemBalancer setCarryLimit 4 " + ALICE,
                "totemBalancer setCarryLimit 4 Bob", "totemBalancer removeCarryLimit Bob");
        // The slot that crosses the limit is dropped whole, and so is every later totem slot.
        String restarted = run(dir, 300, "give Alice 4", "give Bob 1", "give Bob 2", "give Bob 1");
        assertShows(restarted, "Bob dropped 2 totem(s)\n[Server] Bob dropped 1 totem(s)",
                "[Bob action bar] You may only carry 2 totems.");
        assertFalse(restarted.contains("Alice dropped"), restarted);
    }

    @Test
    void aTotemSavesOnlyOutsideTheCooldown() throws Exception {
        String out = run(newServer(), 2200, "totemBalancer setCooldown 100", "totemBalancer setCooldown 40 Alice", "damage Alice",
                "give Alice 1", "damage Alice", "give Alice 1", "damage Alice",
                "totemBalancer removeCooldown " + ALICE, "damage Alice");
        assertShows(out, "[Console] Alice was saved by a totem of undying",
                "Totem cooldown active! Wait 40 more seconds.\n[Console] Alice died",
                "Totem cooldown active! Wait 100 more seconds.\n[Console] Alice died");
        assertTrue(out.matches("(?s).*\\[Alice action bar] Totem cooldown active! Wait 9\\d seconds\\..*"), out);
    }

    @Test
    void onlyOperatorsMayUseTheCommandAndRefusedCommandsSaveNothing() throws Exception {
        Path dir = newServer();
        String out = run(dir, 300, "Alice: /totemBalancer setCarryLimit 3", "totemBalancer setCarryLimit 65",
                "totemBalancer setCooldown -1", "totemBalancer setCarryLimit 3 Nobody", "totemBalancer setCooldown 5 \t");
        assertShows(out, "[Alice] error: Unknown or incomplete command",
                "[Console] error: Integer must not be more than 64, found 65",
                "[Console] error: Integer must not be less than 0, found -1",
                "[Console] error: Unknown player or UUID", "[Console] completions: Alice Bob");
        assertFalse(Files.exists(dir.resolve("config")), out);
    }
}
