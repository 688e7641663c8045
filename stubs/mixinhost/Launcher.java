/* Stand-in for the NeoForge launcher's Mixin side: applies the mods.toml's mixin configs, then runs the game's main. */
package mixinhost;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.util.IConsumer;
import org.tomlj.Toml;
import org.tomlj.TomlTable;

import java.io.IOException;
import java.io.InputStream;

public class Launcher {
    static final GameClassLoader GAME_LOADER = new GameClassLoader(Launcher.class.getClassLoader());
    static IMixinTransformerFactory transformerFactory;
    static IConsumer<MixinEnvironment.Phase> phaseConsumer;
    private static IMixinTransformer transformer;

    public static void main(String[] args) throws Exception {
        TomlTable toml = Toml.parse(Launcher.class.getResourceAsStream("/META-INF/neoforge.mods.toml"));

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // MixinExtras needs the transformer to exist when it starts.
        transformer = transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();
        for (Object mixins : toml.getArrayOrEmpty("mixins").toList()) {
            Mixins.addConfiguration(((TomlTable) mixins).getString("config"));
        }
        phaseConsumer.accept(MixinEnvironment.Phase.INIT);
        phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);

        String modId = toml.getArray("mods").getTable(0).getString("modId");
        Class.forName("net.minecraft.client.main.Main", true, GAME_LOADER)
                .getMethod("main", String[].class).invoke(null, (Object) new String[]{modId});
    }

    /** Child-first: game and mod classes go through the Mixin transformer. */
    static final class GameClassLoader extends ClassLoader {
        GameClassLoader(ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Classes outside these packages are defined here after passing through the Mixin
            // transformer alone; NeoForge's launcher also applies its own transformers, such as
            // access transformers.
            if (name.matches("(java|javax|jdk|sun|org\\.spongepowered|org\\.objectweb\\.asm|com\\.llamalad7\\.mixinextras|com\\.google|mixinhost)\\..*")) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) {
                            throw new ClassNotFoundException(name);
                        }
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        loaded = defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
                return loaded;
            }
        }
    }
}
