/*
 * The mod's client entry point: loads the config, registers and handles the toggle key, hands the
 * settings screen to the mod list, and draws the HUD indicator as the HUD editor previews it.
 */
package obdetra.simpleautosprint.neoforge;

import obdetra.simpleautosprint.config.SimpleAutoSprintConfig;
import obdetra.simpleautosprint.ui.HudEditorScreen;
import obdetra.simpleautosprint.ui.SimpleAutoSprintScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Constructed only on the client side.
 */
@Mod(value = "simpleautosprint", dist = Dist.CLIENT)
public class SimpleAutoSprintNeoForge {

    public SimpleAutoSprintNeoForge(IEventBus modBus, ModContainer container) {
        // Runs before any listener is added, since the tick and render handlers use getInstance
        // without a null check.
        SimpleAutoSprintConfig.load();
        // Key mappings register on the mod bus; the tick and render listeners below go on
        // NeoForge's game bus.
        modBus.addListener((RegisterKeyMappingsEvent event) -> event.register(SimpleAutoSprintKeybinds.TOGGLE_KEY));
        // The mod list's config button opens the settings screen with the mod list as its parent,
        // which is where that screen returns to.
        container.registerExtensionPoint(IConfigScreenFactory.class, (mod, modListScreen) -> new SimpleAutoSprintScreen(modListScreen));
        NeoForge.EVENT_BUS.addListener(this::onClientTick);
        NeoForge.EVENT_BUS.addListener(this::onRenderGui);
    }

    private void onClientTick(ClientTickEvent.Post event) {
        // Drains every press queued since the last tick, flipping and saving once per press, so
        // two presses in one tick cancel out.
        while (SimpleAutoSprintKeybinds.TOGGLE_KEY.consumeClick()) {
            SimpleAutoSprintConfig cfg = SimpleAutoSprintConfig.getInstance();
            cfg.isAutoSprintEnabled = !cfg.isAutoSprintEnabled;
            SimpleAutoSprintConfig.save();
        }
    }

    private void onRenderGui(RenderGuiEvent.Post event) {
        SimpleAutoSprintConfig cfg = SimpleAutoSprintConfig.getInstance();
        Minecraft minecraft = Minecraft.getInstance();
        if (!cfg.showHudIndicator || !cfg.isAutoSprintEnabled || minecraft.player == null) {
            return;
        }
        if (cfg.hudOnlyWhenSprinting && !minecraft.player.isSprinting()) {
            return;
        }

        Component label = HudEditorScreen.previewLabel(cfg);
        GuiGraphics graphics = event.getGuiGraphics();
        // Uses the HUD editor's own placement, so the drawn box matches its preview; in the tests'
        // 320 by 240 GUI a centred custom box comes out at 129,114, 62 by 13.
        int[] box = HudEditorScreen.computeBox(cfg, minecraft.font, label, graphics.guiWidth(), graphics.guiHeight());
        int bx = box[0], by = box[1], bw = box[2], bh = box[3], padX = box[4], padY = box[5];

        if (cfg.hudBackground) {
            // Translucent black: alpha 0x70 over the scene.
            graphics.fill(bx, by, bx + bw, by + bh, 0x70000000);
        }
        graphics.drawString(minecraft.font, label, bx + padX, by + padY + 1, 0xFFFFFFFF, true);
    }
}
