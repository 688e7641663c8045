/* Stand-in for Minecraft's GuiGraphics: prints each fill and string as one line of text. */
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %d %d %d %d #%08X%n", x1, y1, x2, y2, color);
    }

    /**
     * Returns nothing here; Minecraft's drawString returns an int.
     */
    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        System.out.printf("string %d %d #%08X%s \"%s\"%n", x, y, color, shadow ? " shadow" : "", text.getString());
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }
}
