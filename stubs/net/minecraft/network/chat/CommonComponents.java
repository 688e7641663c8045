/* Stand-in for Minecraft's CommonComponents: the Done and Cancel labels. */
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component GUI_DONE = Component.literal("Done");
    public static final Component GUI_CANCEL = Component.literal("Cancel");
}
