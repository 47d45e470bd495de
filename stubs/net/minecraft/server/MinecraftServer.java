// Stand-in for Minecraft's dedicated server: the named players join, each console line runs as a
// command, and the server ticks 20 times a second.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_3324 method_3760() {
        return playerManager;
    }

    /** Prints a message with whom it is for, leaving out formatting codes. */
    public static void print(String to, String message) {
        System.out.println("[" + to + "] " + message.replaceAll("§.", ""));
    }

    /** Runs until the console's input ends or it types stop. */
    public static void start(String[] players) throws InterruptedException {
        MinecraftServer server = new MinecraftServer();
        for (String name : players) {
            server.playerManager.method_14571().add(new class_3222(name));
            print("Server", name + " joined the game");
        }
        // The registry access is null here, while Minecraft always passes one.
        CommandRegistrationCallback.EVENT.fire(callback -> callback.register(server.dispatcher, null, class_2170.class_5364.DEDICATED));
        BlockingQueue<String> console = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(console::add);
            console.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            // Typed lines run on the tick thread, before the tick ends.
            for (String line; (line = console.poll()) != null; ) {
                if (line.equals("stop")) {
                    return;
                }
                server.runLine(line);
            }
            ServerTickEvents.END_SERVER_TICK.fire(listener -> listener.onEndTick(server));
            // Sleeps a full 50 ms whatever the tick took, whereas Minecraft keeps a fixed 50 ms
            // schedule.
            Thread.sleep(50);
        }
    }

    /** Runs a line as the console (level 4), or "player: command" as the player (level 0). */
    private void runLine(String line) {
        int colon = line.indexOf(": ");
        boolean console = colon < 0 || playerManager.method_14566(line.substring(0, colon)) == null;
        String name = console ? "Console" : line.substring(0, colon);
        String command = line.substring(console ? 0 : colon + 2).replaceFirst("^/", "");
        String[] words = command.split(" ");
        class_3222 target = playerManager.method_14566(words.length > 1 ? words[1] : "");
        class_2168 source = new class_2168(this, name, console ? 4 : 0);
        try {
            if (command.endsWith("\t")) {
                print(name, "completions: " + String.join(" ", dispatcher.complete(command.substring(0, command.length() - 1), source)));
            } else if (console && target != null && words[0].equals("give")) {
                // The two vanilla commands that the jobs need: give totems, and a lethal hit.
                target.method_31548().add(new class_1799(class_1802.field_8288, Integer.parseInt(words[2])));
                print(name, "Gave " + words[2] + " totem(s) of undying to " + words[1]);
            } else if (console && target != null && words[0].equals("damage")) {
                print(name, words[1] + (target.method_6095(new class_1282()) ? " was saved by a totem of undying" : " died"));
            } else {
                // No other vanilla command exists here, unlike Minecraft.
                dispatcher.execute(command, source);
            }
        } catch (Exception e) {
            print(name, "error: " + e.getMessage());
        }
    }
}
