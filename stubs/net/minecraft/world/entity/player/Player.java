/* Stand-in for Minecraft's Player: the sprint flag, the state the start sets, and an attack's sprint reset. */
package net.minecraft.world.entity.player;

public class Player {
    public boolean horizontalCollision;
    public boolean minorHorizontalCollision;
    public boolean inWater;
    public boolean onLadder;
    private final Abilities abilities = new Abilities();
    private boolean sprinting;

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean onClimbable() {
        return onLadder;
    }

    public boolean isInWater() {
        return inWater;
    }

    public void causeExtraKnockback() {
        this.setSprinting(false);
    }
}
