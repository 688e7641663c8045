/* Stand-in for Minecraft's EditBox: typed text, cut to the max length, goes to the responder. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setValue(String value) {
        // Calls no responder here, so only insertText notifies it; Minecraft's setValue notifies
        // the responder itself.
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void insertText(String text) {
        setValue(value + text);
        if (responder != null) {
            responder.accept(value);
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void render(GuiGraphics graphics, Font font) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        boolean empty = value.isEmpty() && hint != null;
        graphics.drawString(font, empty ? hint : Component.literal(value), x + 4, y + (height - 8) / 2, empty ? 0xFF808080 : 0xFFE0E0E0, true);
    }
}
