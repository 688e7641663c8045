/* Stand-in for the game's main with NeoForge's mod loading; then runs the README's commands from standard input. */
package net.minecraft.client.main;

import com.google.gson.Gson;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Unlike the game's Main, which parses launch options and starts the client, this takes a mod id
 * as its only argument and constructs that mod's class with a fresh mod bus and container. It then
 * runs text commands from standard input and prints the sprint flag and screen title after each.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        String modId = args[0];
        ClassLoader loader = Main.class.getClassLoader();
        Component.LANGUAGE.putAll(new Gson().fromJson(
                new InputStreamReader(loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")), Map.class));
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        loader.loadClass(findModClass(loader, modId))
                .getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        List<KeyMapping> keys = new ArrayList<>();
        modBus.post(new RegisterKeyMappingsEvent(keys));
        System.out.println("loaded " + modId + ", keys: " + keys);

        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player = new LocalPlayer();
        double mouseX = 0;
        double mouseY = 0;
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            boolean on = rest.equals("on");
            Screen screen = minecraft.screen;
            switch (words[0]) {
                case "forward" -> player.input.forward = on;
                case "water" -> player.inWater = on;
                case "ladder" -> player.onLadder = on;
                case "flying" -> player.getAbilities().flying = on;
                case "collision" -> player.horizontalCollision = on;
                case "minor" -> player.minorHorizontalCollision = on;
                case "tick" -> {
                    // Each tick here only runs the player's aiStep and then posts
                    // ClientTickEvent.Post, which is far less than the game's client tick.
                    for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) {
                        player.aiStep();
                        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                    }
                }
                case "attack" -> player.causeExtraKnockback();
                case "key" -> keys.stream().filter(k -> k.getName().equals(rest)).forEach(KeyMapping::press);
                case "modconfig" -> {
                    minecraft.setScreen(new Screen(Component.literal("Mods")) { });
                    minecraft.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                            .createScreen(container, minecraft.screen));
                }
                case "click", "drag", "release" -> {
                    String[] point = rest.split(" ");
                    double x = Double.parseDouble(point[0]);
                    double y = Double.parseDouble(point[1]);
                    MouseButtonEvent event = new MouseButtonEvent(x, y, point.length > 2 ? Integer.parseInt(point[2]) : 0);
                    if (screen != null) {
                        switch (words[0]) {
                            case "click" -> screen.mouseClicked(event, false);
                            case "drag" -> screen.mouseDragged(event, x - mouseX, y - mouseY);
                            default -> screen.mouseReleased(event);
                        }
                    }
                    mouseX = x;
                    mouseY = y;
                }
                case "type" -> {
                    if (screen != null && screen.getFocused() instanceof EditBox box) {
                        box.insertText(rest);
                    }
                }
                case "render" -> {
                    if (screen != null) {
                        screen.render(minecraft.newGuiGraphics(), (int) mouseX, (int) mouseY, 0);
                    } else {
                        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(minecraft.newGuiGraphics()));
                    }
                }
                case "config" -> {
                    Path file = FMLPaths.CONFIGDIR.get().resolve(modId + ".json");
                    System.out.println(Files.exists(file) ? Files.readString(file) : "no config file");
                }
            }
            System.out.println("sprinting=" + player.isSprinting() + " screen="
                    + (minecraft.screen == null ? "none" : minecraft.screen.getTitle().getString()));
        }
    }

    /** The class annotated @Mod with this id, found without loading it. */
    private static String findModClass(ClassLoader loader, String modId) throws Exception {
        Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(
                    a -> a.desc.equals("Lnet/neoforged/fml/common/Mod;") && a.values.contains(modId))) {
                return node.name.replace('/', '.');
            }
        }
        throw new ClassNotFoundException("no @Mod class for " + modId);
    }
}
