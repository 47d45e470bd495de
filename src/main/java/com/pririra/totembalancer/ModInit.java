/*
 * Fabric entry point: it calls TotemBalancerConfig.get() first, then registers the tick handler
 * and the commands.
 */
package com.pririra.totembalancer;

import com.pririra.totembalancer.config.TotemBalancerConfig;

import net.fabricmc.api.ModInitializer;

public class ModInit implements ModInitializer {
    @Override
    public void onInitialize() {
        TotemBalancerConfig.get();
        TotemBalancer.register();
        ModCommands.register();
    }
}
