package com.pririra.totembalancer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pririra.totembalancer.config.TotemBalancerConfig;

import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on, in this JVM without the launcher. */
class RulesTest {
    private static final TotemBalancerConfig config = TotemBalancerConfig.get();
    private static final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    static {
        ModCommands.register();
        CommandRegistrationCallback.EVENT.fire(callback -> callback.register(dispatcher, null, null));
    }

    private static void console(String command) throws CommandSyntaxException {
        dispatcher.execute("totemBalancer " + command, new class_2168(new MinecraftServer(), "Console", 4));
    }

    @Test
    void aRunningCooldownFollowsTheSettingUntilItIsReset() {
        UUID id = UUID.randomUUID();
        config.setPlayerCooldownSeconds(id, 50);
        assertEquals(0, TotemBalancer.getCooldownRemainingSeconds(id));
        TotemBalancer.registerTotemUse(id);
        assertEquals(50, TotemBalancer.getCooldownRemainingSeconds(id));
        config.setPlayerCooldownSeconds(id, 5);
        assertEquals(5, TotemBalancer.getCooldownRemainingSeconds(id));
        TotemBalancer.resetCooldown(id);
        assertEquals(0, TotemBalancer.getCooldownRemainingSeconds(id));
    }

    @Test
    void theWildcardClearsEveryOverrideOfItsKindOnly() throws Exception {
        UUID id = UUID.randomUUID();
        config.maxTotems = 3;
        config.cooldownSeconds = 20;
        for (String clear : new String[] {"setCarryLimit 9 *", "removeCarryLimit *", "setCooldown 9 *", "removeCooldown *"}) {
            console("setCarryLimit 7 " + id);
            console("setCooldown 7 " + id);
            console(clear);
            assertEquals(clear.contains("CarryLimit") ? 3 : 7, config.getMaxTotems(id), clear);
            assertEquals(clear.contains("Cooldown") ? 20 : 7, config.getCooldownSeconds(id), clear);
        }
    }
}
