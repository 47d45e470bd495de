package com.pririra.totembalancer.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The global carry limit and cooldown, and the per-player overrides by UUID, which beat them. They
 * are kept as JSON in config/totembalancer.json under the server's working directory.
 */
public class TotemBalancerConfig {
    private static final Path FILE = Path.of("config", "totembalancer.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static TotemBalancerConfig instance;

    public int maxTotems = 1;
    public int cooldownSeconds = 30;
    private Map<UUID, Integer> playerMaxTotems = new HashMap<>();
    private Map<UUID, Integer> playerCooldownSeconds = new HashMap<>();

    /** Loads the config on the first call. A missing file gives the defaults. */
    public static TotemBalancerConfig get() {
        if (instance == null) {
            try (Reader reader = Files.newBufferedReader(FILE)) {
                instance = GSON.fromJson(reader, TotemBalancerConfig.class);
            } catch (NoSuchFileException e) {
                instance = new TotemBalancerConfig();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getMaxTotems(UUID playerId) {
        return playerMaxTotems.getOrDefault(playerId, maxTotems);
    }

    public int getCooldownSeconds(UUID playerId) {
        return playerCooldownSeconds.getOrDefault(playerId, cooldownSeconds);
    }

    /** Null removes the override, since compute drops a null value, and the global one applies again. */
    public void setPlayerMaxTotems(UUID playerId, Integer limit) {
        playerMaxTotems.compute(playerId, (id, old) -> limit);
    }

    public void setPlayerCooldownSeconds(UUID playerId, Integer seconds) {
        playerCooldownSeconds.compute(playerId, (id, old) -> seconds);
    }

    public void clearPlayerLimits() {
        playerMaxTotems.clear();
    }

    public void clearPlayerCooldowns() {
        playerCooldownSeconds.clear();
    }
}
