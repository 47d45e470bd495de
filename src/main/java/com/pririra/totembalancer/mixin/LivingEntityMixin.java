/*
 * Adds a per-player cooldown to death-protector attempts by class_1309 entities, with the cooldown
 * kept in TotemBalancer. A HEAD hook refuses the attempt while seconds remain for a class_3222. A
 * RETURN hook records a use only when the attempt returned true, so a refused attempt never
 * restarts the cooldown.
 */
package com.pririra.totembalancer.mixin;

import com.pririra.totembalancer.TotemBalancer;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    
    @Inject(method = "tryUseDeathProtector", at = @At("HEAD"), cancellable = true)
    private void onTryUseDeathProtector(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        // Check if this is a player
        if ((Object)this instanceof class_3222 player) {
            UUID playerId = player.method_5667();
            
            // Check if player is in cooldown
            int remainingSeconds = TotemBalancer.getCooldownRemainingSeconds(playerId);
            // Zero or less means no cooldown, so the original method runs unchanged; for example,
            // 3 remaining seconds produce "Wait 3 more seconds."
            if (remainingSeconds > 0) {
                // Player is in cooldown, prevent totem use
                player.method_7353(class_2561.method_30163("§cTotem cooldown active! Wait " + remainingSeconds + " more seconds."), true);
                // Setting false and cancelling skips the original method, so the caller sees that
                // no protector was used.
                cir.setReturnValue(false);
                cir.cancel();
                return;
            }
        }
    }

    // The cooldown starts only when a totem was really used.
    @Inject(method = "tryUseDeathProtector", at = @At("RETURN"))
    private void onDeathProtectorUsed(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        // getReturnValueZ reads the primitive boolean result, so cooldowns register only after a
        // successful use.
        if (cir.getReturnValueZ() && (Object)this instanceof class_3222 player) {
            TotemBalancer.registerTotemUse(player.method_5667());
        }
    }
}
