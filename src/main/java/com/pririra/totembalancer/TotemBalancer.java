/*
 * Enforces a totem carry limit and shows a cooldown notice on every server tick. register adds an
 * END_SERVER_TICK handler that, for each player in the method_14571 list, runs
 * enforceLimitAndNotify and then checks getCooldownRemainingSeconds. That figure combines the
 * lastTotemUse timestamps, written by registerTotemUse and removed by resetCooldown, with cooldown
 * seconds read from the config on each call.
 */
package com.pririra.totembalancer;

import com.pririra.totembalancer.config.TotemBalancerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TotemBalancer {
    public enum Language { DE, EN }
    /**
     * This one constant picks the language here and in ModCommands; while it is EN, every DE
     * branch is skipped.
     */
    protected static final Language LANGUAGE = Language.EN;

    // UUID -> last totem use timestamp in ms
    private static final Map<UUID, Long> lastTotemUse = new HashMap<>();

    /** Returns remaining cooldown seconds (rounded up). */
    public static int getCooldownRemainingSeconds(UUID playerId) {
        TotemBalancerConfig config = TotemBalancerConfig.get();
        if (!lastTotemUse.containsKey(playerId)) return 0;
        long lastUse = lastTotemUse.get(playerId);
        long now = System.currentTimeMillis();
        long cooldownMillis = config.getCooldownSeconds(playerId) * 1000L;
        long elapsed = now - lastUse;
        long remainingMillis = cooldownMillis - elapsed;
        // Example: with a 10 s cooldown and a use 3200 ms ago, 6800 ms remain and ceil(6.8) = 7.
        // At 12000 ms ago the result is -2000 ms, ceil gives -2, and the max below returns 0.
        int remainingSeconds = (int) Math.ceil(remainingMillis / 1000.0);
        return Math.max(0, remainingSeconds);
    }

    public static void enforceLimitAndNotify(class_3222 player) {
        TotemBalancerConfig config = TotemBalancerConfig.get();
        int maxTotems = Math.max(0, config.getMaxTotems(player.method_5667())); // Clamp to >= 0
        int totemCount = 0;
        List<Integer> removeSlots = new ArrayList<>();

        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() == class_1802.field_8288) {
                totemCount += stack.method_7947();
                // Counting runs in slot order, and a whole stack is taken once the running total
                // passes the limit, even if only part of it is over. With limit 2, stacks of 1, 1
                // and 3 give totals 1, 2 and 5, so only the third is taken; a lone stack of 3 is
                // taken entirely.
                if (totemCount > maxTotems) {
                    player.method_7328(stack.method_7972(), false);
                    removeSlots.add(i);
                }
            }
        }
        // Slots are passed to method_5441 only after the scan, so the loop above reads every slot
        // unchanged.
        for (int slot : removeSlots) {
            player.method_31548().method_5441(slot);
        }
        if (!removeSlots.isEmpty()) {
            String message = (LANGUAGE == Language.DE)
                    ? "§cDu darfst nur maximal " + maxTotems + " Totem" + (maxTotems == 1 ? "" : "s") + " besitzen."
                    : "§cYou may only carry " + maxTotems + " totem" + (maxTotems == 1 ? "" : "s") + ".";
            player.method_7353(class_2561.method_30163(message), true);
        }
    }

    /** Resets the cooldown for a player. */
    public static void resetCooldown(UUID playerId) {
        lastTotemUse.remove(playerId);
    }

    /** Records a totem use for the player, starting their cooldown. */
    public static void registerTotemUse(UUID playerId) {
        lastTotemUse.put(playerId, System.currentTimeMillis());
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            long now = System.currentTimeMillis();
            for (class_3222 player : server.method_3760().method_14571()) {
                enforceLimitAndNotify(player);
                UUID id = player.method_5667();
                int remaining = getCooldownRemainingSeconds(id);
                if (remaining > 0) {
                    // remaining > 0 is only possible when the map holds an entry for id, so this
                    // unboxing never meets a null.
                    long lastUse = lastTotemUse.get(id);
                    // Skip the notice during the same wall-clock second as the totem use
                    if (now / 1000 != lastUse / 1000) {
                        String msg = (LANGUAGE == Language.DE)
                                ? "§cTotem-Cooldown aktiv! Warte noch " + remaining + " Sekund" + (remaining == 1 ? "e" : "en") + "."
                                : "§cTotem cooldown active! Wait " + remaining + " second" + (remaining == 1 ? "" : "s") + ".";
                        player.method_7353(class_2561.method_30163(msg), true);
                    }
                }
            }
        });
    }
}
