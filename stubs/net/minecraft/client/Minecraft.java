/* Stand-in for the Minecraft client: screen, player, font and a 320 by 240 GUI. */
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    public LocalPlayer player;
    private final int guiWidth = 320;
    private final int guiHeight = 240;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // A null screen stays null here; Minecraft shows the title screen instead when no world is
        // loaded.
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    public GuiGraphics newGuiGraphics() {
        return new GuiGraphics(guiWidth, guiHeight);
    }
}
