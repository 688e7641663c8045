/*
 * Lets the player place and style the HUD indicator by dragging a preview box and editing its
 * text, background and sprint-only options. Edits go into a private draft copied from the parent
 * settings screen's HUD fields. Done writes the draft to both the parent's fields and the global
 * config, turns the HUD on, saves and returns. render, mouseClicked and mouseDragged all take the
 * box geometry from computeBox, so drawing, hit testing and positioning agree. Dragging is a
 * three-step sequence: a left click inside the box records the grab offset, each drag moves the
 * draft coordinates, and release ends the drag.
 */
package obdetra.simpleautosprint.ui;

import obdetra.simpleautosprint.config.SimpleAutoSprintConfig;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class HudEditorScreen extends Screen {

    private final SimpleAutoSprintScreen parent;
    /**
     * A fresh config used as scratch storage for the HUD values and for its position helpers.
     */
    private final SimpleAutoSprintConfig draft;

    private boolean dragging;
    /**
     * Offset from the box's top-left corner to the cursor at the moment of the click. It is kept
     * so the box does not jump under the cursor while dragging.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    private EditBox textBox;

    public HudEditorScreen(SimpleAutoSprintScreen parent) {
        super(Component.translatable("ui.simpleautosprint.hud_editor_title"));
        this.parent = parent;
        // Copies each edited HUD field from the parent, so the draft starts from the parent's
        // unsaved values and not from the stored config.
        this.draft = new SimpleAutoSprintConfig();
        draft.hudPosition = parent.hudPosition;
        draft.hudX = parent.hudX;
        draft.hudY = parent.hudY;
        draft.hudOnlyWhenSprinting = parent.hudOnlyWhenSprinting;
        draft.hudBackground = parent.hudBackground;
        draft.hudCustomText = parent.hudCustomText;
    }

    @Override
    protected void init() {
        int panelW = 240;
        int x = (this.width - panelW) / 2;
        // Anchors the controls near the bottom but never above y=80 on short windows. The drag
        // hint in render sits 18 pixels higher, at height - 102.
        int y = Math.max(80, this.height - 84);

        // Custom text field at top
        this.textBox = new EditBox(this.font, x, y, panelW, 20, Component.translatable("ui.simpleautosprint.hud_text"));
        // Caps the custom label at 32 characters.
        this.textBox.setMaxLength(32);
        this.textBox.setValue(draft.getHudCustomText());
        this.textBox.setHint(Component.translatable("ui.simpleautosprint.hud_text_hint"));
        // Every keystroke goes straight into the draft, so the preview updates as the user types.
        this.textBox.setResponder(s -> draft.hudCustomText = s);
        this.addRenderableWidget(this.textBox);

        this.addRenderableWidget(Button.builder(
                        SimpleAutoSprintScreen.toggle("ui.simpleautosprint.hud_only_sprinting", draft.hudOnlyWhenSprinting),
                        b -> {
                            draft.hudOnlyWhenSprinting = !draft.hudOnlyWhenSprinting;
                            b.setMessage(SimpleAutoSprintScreen.toggle("ui.simpleautosprint.hud_only_sprinting", draft.hudOnlyWhenSprinting));
                        })
                .bounds(x, y + 25, 138, 20).build());

        this.addRenderableWidget(Button.builder(
                        SimpleAutoSprintScreen.toggle("ui.simpleautosprint.hud_background", draft.hudBackground),
                        b -> {
                            draft.hudBackground = !draft.hudBackground;
                            b.setMessage(SimpleAutoSprintScreen.toggle("ui.simpleautosprint.hud_background", draft.hudBackground));
                        })
                .bounds(x + 144, y + 25, 96, 20).build());

        // Reset position button
        this.addRenderableWidget(Button.builder(
                        Component.translatable("ui.simpleautosprint.reset_pos"),
                        b -> draft.resetHudPosition()
                ).bounds(x, y + 50, 117, 20)
                .build());

        // Done & close
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> {
                    // Apply draft → parent
                    parent.showHud = true;
                    // Writing back to the parent keeps its copy in sync, so a later Done on that
                    // screen does not overwrite these values with stale ones.
                    parent.hudPosition = draft.hudPosition;
                    parent.hudX = draft.hudX;
                    parent.hudY = draft.hudY;
                    parent.hudOnlyWhenSprinting = draft.hudOnlyWhenSprinting;
                    parent.hudBackground = draft.hudBackground;
                    parent.hudCustomText = draft.getHudCustomText();

                    // Also writes the live config and saves at once, so the HUD settings persist
                    // even if the parent screen is cancelled afterwards.
                    SimpleAutoSprintConfig cfg = SimpleAutoSprintConfig.getInstance();
                    cfg.showHudIndicator = true;
                    cfg.hudPosition = draft.hudPosition;
                    cfg.hudX = draft.hudX;
                    cfg.hudY = draft.hudY;
                    cfg.hudOnlyWhenSprinting = draft.hudOnlyWhenSprinting;
                    cfg.hudBackground = draft.hudBackground;
                    cfg.hudCustomText = draft.getHudCustomText();

                    SimpleAutoSprintConfig.save();
                    this.onClose();
                })
                .bounds(x + 123, y + 50, 117, 20)
                .build());
    }

    /**
     * An empty custom text falls back to the translated default label.
     */
    public static Component previewLabel(SimpleAutoSprintConfig draft) {
        String custom = draft.getHudCustomText();
        return custom.isEmpty()
                ? Component.translatable("hud.simpleautosprint.sprinting")
                : Component.literal(custom);
    }

    /**
     * Returns {x, y, width, height, padX, padY}. Example: with the background on and a label 40
     * pixels wide, padding is 4 and 2, so the box is 48 by 13 (9 plus 2*2). resolveHudX/Y then
     * turn the draft's stored position into screen coordinates for that size.
     */
    public static int[] computeBox(SimpleAutoSprintConfig draft, Font font, Component label, int width, int height) {
        int padX = draft.hudBackground ? 4 : 2;
        int padY = draft.hudBackground ? 2 : 1;
        int w = font.width(label) + padX * 2;
        int h = font.lineHeight + padY * 2;
        int bx = draft.resolveHudX(width, w);
        int by = draft.resolveHudY(height, h);
        return new int[]{bx, by, w, h, padX, padY};
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        graphics.drawCenteredString(this.font,
                Component.translatable("ui.simpleautosprint.hud_drag_hint"),
                this.width / 2, Math.max(12, this.height - 102), 0xFFD4D4D8);

        Component label = previewLabel(draft);
        int[] box = computeBox(draft, font, label, width, height);
        int bx = box[0], by = box[1], bw = box[2], bh = box[3], padX = box[4], padY = box[5];

        if (draft.hudBackground) {
            graphics.fill(bx, by, bx + bw, by + bh, 0x70000000);
        }

        // The hit area reaches 2 pixels beyond the box on each side, matching mouseClicked. The
        // border stays bright for the whole drag, even if the cursor slips outside.
        boolean hover = dragging || (mouseX >= bx - 2 && mouseX <= bx + bw + 2 && mouseY >= by - 2 && mouseY <= by + bh + 2);
        int border = hover ? 0xFFFFFFFF : 0x88FFFFFF;
        // Four one-pixel strips form a border just outside the box: top, bottom, left and right.
        graphics.fill(bx - 1, by - 1, bx + bw + 1, by, border);
        graphics.fill(bx - 1, by + bh, bx + bw + 1, by + bh + 1, border);
        graphics.fill(bx - 1, by, bx, by + bh, border);
        graphics.fill(bx + bw, by, bx + bw + 1, by + bh, border);

        // Text is inset by the padding, plus one extra pixel vertically.
        graphics.drawString(this.font, label, bx + padX, by + padY + 1, 0xFFFFFFFF, true);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        if (event.button() == 0) {
            int[] box = computeBox(draft, font, previewLabel(draft), width, height);
            double mx = event.x();
            double my = event.y();
            if (mx >= box[0] - 2 && mx <= box[0] + box[2] + 2 && my >= box[1] - 2 && my <= box[1] + box[3] + 2) {
                this.dragging = true;
                // Rounds the cursor position the same way mouseDragged does, so the stored offset
                // and the later drag positions agree.
                this.dragOffsetX = (int) Math.round(mx) - box[0];
                this.dragOffsetY = (int) Math.round(my) - box[1];
                return true;
            }
        }
        // Clicks outside the box, and non-left buttons, fall through to the widgets.
        return super.mouseClicked(event, isDoubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (dragging && event.button() == 0) {
            int[] box = computeBox(draft, font, previewLabel(draft), width, height);
            int newX = (int) Math.round(event.x()) - dragOffsetX;
            int newY = (int) Math.round(event.y()) - dragOffsetY;
            // Recomputes the box each time because the label width can change while editing. The
            // new top-left corner is passed together with the screen and box sizes.
            draft.setHudCoords(newX, newY, width, height, box[2], box[3]);
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Only a left-button release ends a drag; other releases go to the widgets.
        if (dragging && event.button() == 0) {
            this.dragging = false;
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override
    public void onClose() {
        // Returns to the same parent instance, so its unsaved edits survive the trip to this
        // editor.
        if (this.minecraft != null) {
            this.minecraft.setScreen(parent);
        }
    }
}
