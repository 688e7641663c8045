/* Stand-in for Minecraft's LocalPlayer: aiStep starts no sprint, and ends one by the vanilla stop rules. */
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public ClientInput input = new ClientInput();

    /**
     * Unlike the game's aiStep, this only ends a sprint; it never starts one or moves the player.
     */
    public void aiStep() {
        if (this.isSprinting() && shouldStopRunSprinting()) {
            this.setSprinting(false);
        }
    }

    protected boolean canStartSprinting() {
        return !this.isSprinting() && input.hasForwardImpulse() && isSprintingPossible(getAbilities().flying);
    }

    protected boolean isSprintingPossible(boolean allowInShallowWater) {
        return !isInWater() || allowInShallowWater;
    }

    protected boolean shouldStopRunSprinting() {
        return !isSprintingPossible(getAbilities().flying) || !input.hasForwardImpulse()
                || (horizontalCollision && !minorHorizontalCollision) || onClimbable();
    }
}
