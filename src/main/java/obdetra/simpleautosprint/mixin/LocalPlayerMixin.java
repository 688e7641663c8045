/*
 * Changes the client player's sprint logic according to the global SimpleAutoSprintConfig
 * instance. It can widen the shallow-water allowance of isSprintingPossible, turn sprinting on
 * during aiStep, and override shouldStopRunSprinting so that collisions or climbing do not end a
 * sprint. Each hook first reads getInstance() and does nothing when that is null or auto sprint is
 * disabled. The flying, ladder and water checks run in the same order in the aiStep and
 * shouldStopRunSprinting hooks.
 */
package obdetra.simpleautosprint.mixin;

import obdetra.simpleautosprint.config.SimpleAutoSprintConfig;

import net.minecraft.client.player.ClientInput;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {

    @Shadow
    public ClientInput input;

    @Shadow
    protected abstract boolean canStartSprinting();

    @Shadow
    protected abstract boolean isSprintingPossible(boolean allowInShallowWater);

    /**
     * Replaces the allowInShallowWater argument at the start of isSprintingPossible. With auto
     * sprint and keepSprintInWater both on, the method runs as if shallow water were allowed;
     * otherwise the caller's value passes through unchanged.
     */
    @ModifyVariable(
            method = "isSprintingPossible",
            at = @At("HEAD"),
            argsOnly = true
    )
    private boolean simpleautosprint$allowShallowWater(boolean allowInShallowWater) {
        SimpleAutoSprintConfig config = SimpleAutoSprintConfig.getInstance();
        if (config != null && config.isAutoSprintEnabled && config.keepSprintInWater) {
            return true;
        }
        return allowInShallowWater;
    }

    /**
     * Runs just before the first isSprinting() call inside aiStep, so a sprint flag set here is
     * already in place when that call reads it.
     */
    @Inject(
            method = "aiStep",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/player/LocalPlayer;isSprinting()Z",
                    ordinal = 0
            )
    )
    private void simpleautosprint$autoSprint(CallbackInfo ci) {
        SimpleAutoSprintConfig config = SimpleAutoSprintConfig.getInstance();
        if (config == null || !config.isAutoSprintEnabled) {
            return;
        }

        LocalPlayer player = (LocalPlayer) (Object) this;

        // Each early return leaves the vanilla sprint decision untouched, since this hook never
        // clears the flag.
        if (!config.sprintWhileFlying && player.getAbilities().flying) return;
        if (!this.canStartSprinting()) return;

        boolean onLadder = player.onClimbable();
        if (!config.keepSprintOnLadders && onLadder) return;
        if (!config.keepSprintInWater && player.isInWater()) return;

        // On a climbable block only the ladder option decides whether collision is ignored;
        // elsewhere keepSprintOnCollision decides. Example: on a ladder with keepSprintOnLadders
        // true, ignoreCollision is true even when keepSprintOnCollision is false.
        boolean ignoreCollision = onLadder ? config.keepSprintOnLadders : config.keepSprintOnCollision;
        // When collision is not ignored, sprint starts only if there is no horizontal collision or
        // the collision is flagged minor.
        boolean shouldSprint = ignoreCollision || !player.horizontalCollision || player.minorHorizontalCollision;

        if (shouldSprint) {
            player.setSprinting(true);
        }
    }

    /**
     * Cancellable hook at the head of shouldStopRunSprinting: setting a return value skips the
     * vanilla body, while returning without one lets the vanilla body run.
     */
    @Inject(
            method = "shouldStopRunSprinting",
            at = @At("HEAD"),
            cancellable = true
    )
    private void simpleautosprint$keepSprintOnCollisionOrLadder(CallbackInfoReturnable<Boolean> cir) {
        SimpleAutoSprintConfig config = SimpleAutoSprintConfig.getInstance();
        if (config == null || !config.isAutoSprintEnabled) {
            return;
        }

        LocalPlayer player = (LocalPlayer) (Object) this;

        if (!config.sprintWhileFlying && player.getAbilities().flying) return;

        boolean onLadder = player.onClimbable();
        if (!config.keepSprintOnLadders && onLadder) return;
        if (!config.keepSprintInWater && player.isInWater()) return;

        boolean ignoreCollision = onLadder ? config.keepSprintOnLadders : config.keepSprintOnCollision;

        // When collision is ignored, the stop answer depends only on whether sprinting is possible
        // and whether there is forward input. Horizontal collision is not consulted. Flying or
        // keepSprintInWater makes isSprintingPossible accept shallow water.
        if (ignoreCollision) {
            cir.setReturnValue(!this.isSprintingPossible(player.getAbilities().flying || config.keepSprintInWater) || !this.input.hasForwardImpulse());
        }
    }
}
