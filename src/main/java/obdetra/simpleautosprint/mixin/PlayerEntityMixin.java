/*
 * Lets the player keep sprinting after an attack that causes extra knockback: the setSprinting
 * call inside Player.causeExtraKnockback runs only when this condition returns true.
 */
package obdetra.simpleautosprint.mixin;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;

import obdetra.simpleautosprint.config.SimpleAutoSprintConfig;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Player.class)
public class PlayerEntityMixin {

    @WrapWithCondition(
            method = "causeExtraKnockback",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;setSprinting(Z)V"
            )
    )
    private boolean simpleautosprint$keepSprintOnAttack(Player instance, boolean sprinting) {
        // Calls that turn sprinting on always go through; only setSprinting(false) is filtered.
        if (sprinting) {
            return true;
        }

        SimpleAutoSprintConfig config = SimpleAutoSprintConfig.getInstance();

        if (config != null && config.isAutoSprintEnabled && config.keepSprintAfterAttack) {
            if (instance instanceof LocalPlayer localPlayer) {
                // The reset to false is skipped only for a local player that is sprinting and has
                // forward input. Other players, and a local player without forward input, get the
                // vanilla reset.
                return !(localPlayer.isSprinting() && localPlayer.input.hasForwardImpulse());
            }
            return true;
        }

        return true;
    }
}
