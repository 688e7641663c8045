/* Stand-in for Minecraft's ClientInput: whether forward is held. */
package net.minecraft.client.player;

public class ClientInput {
    public boolean forward;

    public boolean hasForwardImpulse() {
        return forward;
    }
}
