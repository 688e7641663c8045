/*
 * The mod's settings in config/simpleautosprint.json; getInstance() is null until load(). A custom
 * HUD position is kept as fractions of the free space (screen less box), so the box stays on screen.
 */
package obdetra.simpleautosprint.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.neoforged.fml.loading.FMLPaths;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Gson builds this through the no-arg constructor, so the field initializers are the defaults for
 * any key the file lacks.
 */
public class SimpleAutoSprintConfig {

    /**
     * TOP_LEFT pins the box HUD_MARGIN pixels from the corner and ignores hudX and hudY.
     */
    public enum HudPosition {
        TOP_LEFT,
        CUSTOM
    }

    /** Pixels from the screen edges for the default corner. */
    private static final int HUD_MARGIN = 4;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Null until load(); load swaps in a new object, so read it through getInstance rather than
     * holding an old reference.
     */
    private static SimpleAutoSprintConfig instance;

    /**
     * Gson maps these public fields to JSON keys by name, so renaming one makes a saved value for
     * it fall back to the default.
     */
    public boolean isAutoSprintEnabled = true;
    public boolean keepSprintAfterAttack;
    public boolean keepSprintOnLadders;
    public boolean keepSprintInWater;
    public boolean keepSprintOnCollision;
    public boolean sprintWhileFlying;
    public boolean showHudIndicator;
    public boolean hudOnlyWhenSprinting;
    public boolean hudBackground = true;
    public HudPosition hudPosition = HudPosition.TOP_LEFT;
    public float hudX;
    public float hudY;
    public String hudCustomText = "";

    public static SimpleAutoSprintConfig getInstance() {
        return instance;
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("simpleautosprint.json");
    }

    /** Fields missing from the file keep the defaults that Gson's no-arg construction gives. */
    public static void load() {
        try {
            instance = Files.exists(file())
                    ? GSON.fromJson(Files.readString(file()), SimpleAutoSprintConfig.class)
                    : new SimpleAutoSprintConfig();
        } catch (IOException e) {
            // A failed read throws before the assignment, leaving the previous instance in place.
            throw new UncheckedIOException(e);
        }
    }

    public static void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(instance));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public HudPosition getHudPosition() {
        // A JSON null overwrites the default, hence this fallback.
        return hudPosition == null ? HudPosition.TOP_LEFT : hudPosition;
    }

    public String getHudCustomText() {
        return hudCustomText == null ? "" : hudCustomText;
    }

    public void resetHudPosition() {
        hudPosition = HudPosition.TOP_LEFT;
        hudX = 0;
        hudY = 0;
    }

    public void setHudCoords(int x, int y, int screenW, int screenH, int boxW, int boxH) {
        hudPosition = HudPosition.CUSTOM;
        // Example: x 400 with screen 320 and box 62 gives 400/258, clamped to 1.
        hudX = fraction(x, screenW - boxW);
        hudY = fraction(y, screenH - boxH);
    }

    public int resolveHudX(int screenW, int boxW) {
        return resolve(hudX, screenW - boxW);
    }

    public int resolveHudY(int screenH, int boxH) {
        return resolve(hudY, screenH - boxH);
    }

    private static float fraction(int pos, int free) {
        // A box at least as large as the screen leaves no free space, so the fraction is 0 rather
        // than a division by zero or a negative value.
        return free <= 0 ? 0 : Math.max(0, Math.min(1, pos / (float) free));
    }

    private int resolve(float fraction, int free) {
        if (getHudPosition() == HudPosition.TOP_LEFT) {
            return HUD_MARGIN;
        }
        // The fraction rescales to the current free space: 1.0 lands at 258 on a 320-wide screen
        // but at 138 on a 200-wide one, so the box stays on screen; negative free space gives 0.
        return Math.round(fraction * Math.max(0, free));
    }
}
