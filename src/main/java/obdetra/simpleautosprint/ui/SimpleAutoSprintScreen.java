/*
 * Settings screen that edits the auto-sprint options on a local copy of the config and writes them
 * back only on Done. The constructor fills the copy from the global config; each toggle button
 * flips one field and relabels itself through toggle. HudEditorScreen reads and writes the
 * package-private HUD fields directly, so HUD edits made there live on this screen. Reset reloads
 * the copy from a freshly built config and rebuilds the widgets.
 */
package obdetra.simpleautosprint.ui;

import obdetra.simpleautosprint.config.SimpleAutoSprintConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class SimpleAutoSprintScreen extends Screen {

    /**
     * Screen restored by onClose, whether the user leaves through Done or Cancel.
     */
    private final Screen parent;

    // Local draft state so edits don't save until Done
    boolean enabled;
    boolean keepAfterAttack;
    boolean keepOnLadders;
    boolean keepInWater;
    boolean keepOnCollision;
    boolean sprintWhileFlying;
    boolean showHud;

    // Local HUD state (shared with HudEditorScreen)
    SimpleAutoSprintConfig.HudPosition hudPosition;
    float hudX;
    float hudY;
    boolean hudOnlyWhenSprinting;
    boolean hudBackground;
    String hudCustomText;

    public SimpleAutoSprintScreen(Screen parent) {
        super(Component.translatable("text.autoconfig.simpleautosprint.title"));
        this.parent = parent;
        // getInstance() must not return null here, because loadFrom dereferences it straight away.
        loadFrom(SimpleAutoSprintConfig.getInstance());
    }

    /**
     * Shared by the constructor and Reset. Reset passes a new SimpleAutoSprintConfig, so that
     * object's initial values become the screen's values.
     */
    private void loadFrom(SimpleAutoSprintConfig cfg) {
        this.enabled = cfg.isAutoSprintEnabled;
        this.keepAfterAttack = cfg.keepSprintAfterAttack;
        this.keepOnLadders = cfg.keepSprintOnLadders;
        this.keepInWater = cfg.keepSprintInWater;
        this.keepOnCollision = cfg.keepSprintOnCollision;
        this.sprintWhileFlying = cfg.sprintWhileFlying;
        this.showHud = cfg.showHudIndicator;
        this.hudPosition = cfg.getHudPosition();
        this.hudX = cfg.hudX;
        this.hudY = cfg.hudY;
        this.hudOnlyWhenSprinting = cfg.hudOnlyWhenSprinting;
        this.hudBackground = cfg.hudBackground;
        this.hudCustomText = cfg.getHudCustomText();
    }

    @Override
    protected void init() {
        int rowW = 240;
        int x = (this.width - rowW) / 2;
        // Centres a block about 190 pixels tall but keeps its top at y=30 or lower. render uses
        // the same 190 to place the title.
        int y = Math.max(30, (this.height - 190) / 2);
        // Rows are 20 pixels tall and start 23 apart, leaving a 3-pixel gap, so seven rows run
        // from y to y + 158.
        int gap = 23;

        addRenderableWidget(Button.builder(toggle("text.autoconfig.simpleautosprint.option.isAutoSprintEnabled", enabled), b -> {
            enabled = !enabled;
            b.setMessage(toggle("text.autoconfig.simpleautosprint.option.isAutoSprintEnabled", enabled));
        }).bounds(x, y, rowW, 20).build());

        addRenderableWidget(Button.builder(toggle("text.autoconfig.simpleautosprint.option.keepSprintAfterAttack", keepAfterAttack), b -> {
            keepAfterAttack = !keepAfterAttack;
            b.setMessage(toggle("text.autoconfig.simpleautosprint.option.keepSprintAfterAttack", keepAfterAttack));
        }).bounds(x, y + gap, rowW, 20).build());

        addRenderableWidget(Button.builder(toggle("text.autoconfig.simpleautosprint.option.keepSprintOnLadders", keepOnLadders), b -> {
            keepOnLadders = !keepOnLadders;
            b.setMessage(toggle("text.autoconfig.simpleautosprint.option.keepSprintOnLadders", keepOnLadders));
        }).bounds(x, y + gap * 2, rowW, 20).build());

        addRenderableWidget(Button.builder(toggle("text.autoconfig.simpleautosprint.option.keepSprintInWater", keepInWater), b -> {
            keepInWater = !keepInWater;
            b.setMessage(toggle("text.autoconfig.simpleautosprint.option.keepSprintInWater", keepInWater));
        }).bounds(x, y + gap * 3, rowW, 20).build());

        addRenderableWidget(Button.builder(toggle("text.autoconfig.simpleautosprint.option.keepSprintOnCollision", keepOnCollision), b -> {
            keepOnCollision = !keepOnCollision;
            b.setMessage(toggle("text.autoconfig.simpleautosprint.option.keepSprintOnCollision", keepOnCollision));
        }).bounds(x, y + gap * 4, rowW, 20).build());

        addRenderableWidget(Button.builder(toggle("text.autoconfig.simpleautosprint.option.sprintWhileFlying", sprintWhileFlying), b -> {
            sprintWhileFlying = !sprintWhileFlying;
            b.setMessage(toggle("text.autoconfig.simpleautosprint.option.sprintWhileFlying", sprintWhileFlying));
        }).bounds(x, y + gap * 5, rowW, 20).build());

        // HUD enable toggle + "Edit HUD" button
        addRenderableWidget(Button.builder(toggle("text.autoconfig.simpleautosprint.option.showHudIndicator", showHud), b -> {
            showHud = !showHud;
            b.setMessage(toggle("text.autoconfig.simpleautosprint.option.showHudIndicator", showHud));
        }).bounds(x, y + gap * 6, 146, 20).build());

        // Opens the HUD editor with this screen as parent. That editor works on this screen's HUD
        // fields, not on the stored config.
        addRenderableWidget(Button.builder(Component.translatable("ui.simpleautosprint.edit_hud"), b -> {
            if (this.minecraft != null) {
                this.minecraft.setScreen(new HudEditorScreen(this));
            }
        }).bounds(x + 152, y + gap * 6, 88, 20).build());

        // The bottom row sits 5 pixels lower than the next regular row would. Its widths of 74 + 6
        // + 80 + 6 + 74 fill the 240-pixel row width.
        int bottomY = y + gap * 7 + 5;

        addRenderableWidget(Button.builder(Component.translatable("ui.simpleautosprint.reset"), b -> {
            // Only the local copy is reset; nothing is saved unless Done follows.
            loadFrom(new SimpleAutoSprintConfig());
            // Each button's label is built from its field at creation, so the widgets must be
            // recreated to show the reset values.
            rebuildWidgets();
        }).bounds(x, bottomY, 74, 20).build());

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> {
            // This is the only place where this screen copies its fields into the global config
            // and saves.
            SimpleAutoSprintConfig cfg = SimpleAutoSprintConfig.getInstance();
            cfg.isAutoSprintEnabled = enabled;
            cfg.keepSprintAfterAttack = keepAfterAttack;
            cfg.keepSprintOnLadders = keepOnLadders;
            cfg.keepSprintInWater = keepInWater;
            cfg.keepSprintOnCollision = keepOnCollision;
            cfg.sprintWhileFlying = sprintWhileFlying;
            cfg.showHudIndicator = showHud;
            cfg.hudPosition = hudPosition;
            cfg.hudX = hudX;
            cfg.hudY = hudY;
            cfg.hudOnlyWhenSprinting = hudOnlyWhenSprinting;
            cfg.hudBackground = hudBackground;
            cfg.hudCustomText = hudCustomText;
            SimpleAutoSprintConfig.save();
            this.onClose();
        }).bounds(x + 80, bottomY, 80, 20).build());

        // Cancel discards the local copy, but HUD changes already saved by HudEditorScreen's Done
        // stay saved.
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> this.onClose())
                .bounds(x + 166, bottomY, 74, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Puts the title 18 pixels above the block centred in init, but never above y=10.
        int titleY = Math.max(10, (this.height - 190) / 2 - 18);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, titleY, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        if (this.minecraft != null) {
            this.minecraft.setScreen(parent);
        }
    }

    /**
     * Builds a label from the option text, ": " and the translated on or off word. HudEditorScreen
     * uses it for its toggles too.
     */
    static Component toggle(String key, boolean val) {
        return Component.translatable(key).append(": ").append(
                Component.translatable(val ? "ui.simpleautosprint.on" : "ui.simpleautosprint.off"));
    }
}
