/*
 * Drives the mod end to end by starting mixinhost.Launcher in a child JVM with a temporary game
 * folder, piping text commands to its stdin and splitting its stdout into one reply per command.
 * The first tests walk the user-facing jobs, the later ones pin the rules under them; two call
 * SimpleAutoSprintConfig directly instead. A test's config file is written under the per-test
 * folder before run, and it stays there between runs in the same test, which the restart test
 * relies on.
 */
package obdetra.simpleautosprint;

import obdetra.simpleautosprint.config.SimpleAutoSprintConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** One test a job through the README's start (its GUI is 320 by 240), then the rules they rest on. */
class JobsTest {
    @TempDir
    Path game;

    @Test
    void autoSprintStartsOnForwardOnlyWhenEnabled() throws Exception {
        assertTrue(sprints("{}", "forward on", "tick"));
        assertFalse(sprints("{\"isAutoSprintEnabled\": false}", "forward on", "tick"));
    }

    @Test
    void keepSprintInWater() throws Exception {
        assertTrue(sprints("{\"keepSprintInWater\": true}", "forward on", "water on", "tick 3"));
    }

    @Test
    void keepSprintOnCollision() throws Exception {
        assertTrue(sprints("{\"keepSprintOnCollision\": true}", "forward on", "tick", "collision on", "tick"));
    }

    @Test
    void keepSprintOnLadders() throws Exception {
        assertTrue(sprints("{\"keepSprintOnLadders\": true}", "forward on", "tick", "ladder on", "tick"));
    }

    @Test
    void sprintWhileFlying() throws Exception {
        assertTrue(sprints("{\"sprintWhileFlying\": true}", "flying on", "forward on", "tick"));
    }

    @Test
    void keepSprintAfterAttack() throws Exception {
        assertTrue(sprints("{\"keepSprintAfterAttack\": true}", "forward on", "tick", "attack"));
    }

    @Test
    void toggleKeyIsRegisteredUnboundAndFlipsAutoSprint() throws Exception {
        // Reply 0 is the load line, which lists the registered key; key code -1 prints as unbound.
        // The first tick consumes the toggle press, so reply 4 no longer sprints and reply 5 shows
        // the change saved.
        List<String> replies = run("key key.simpleautosprint.toggle", "tick", "forward on", "tick", "config");
        has(replies, 0, "key.simpleautosprint.toggle (MOVEMENT, key unbound)");
        has(replies, 4, "sprinting=false");
        has(replies, 5, "\"isAutoSprintEnabled\": false");
    }

    @Test
    void settingsScreenTogglesResetsSavesAndCancels() throws Exception {
        List<String> replies = run("modconfig", "click 100 60", "render", "click 60 200", "render",
                "click 100 60", "click 150 200", "config", "modconfig", "click 100 40", "click 240 200", "config");
        // Reply i belongs to command i: 100,60 turns the attack option on, 60,200 resets it to
        // OFF, and 150,200 saves and returns to the mod list; later, the edit made at 100,40 is
        // dropped when 240,200 leaves, so auto-sprint stays on.
        has(replies, 3, "\"Keep Sprint After Attack: ON\"");
        has(replies, 5, "\"Keep Sprint After Attack: OFF\"");
        has(replies, 7, "screen=Mods");
        has(replies, 8, "\"keepSprintAfterAttack\": true");
        has(replies, 11, "screen=Mods");
        has(replies, 12, "\"isAutoSprintEnabled\": true");
    }

    @Test
    void hudEditorDragsLabelsTogglesAndSaves() throws Exception {
        String label = "x".repeat(32);
        List<String> replies = run("modconfig", "click 200 175", "click 10 10", "drag 200 100", "release 200 100",
                "render", "click 100 215", "render", "click 100 165", "type " + label + "yyy", "click 100 190",
                "click 200 190", "render", "click 200 215", "config");
        // The 62 by 13 box dragged 190,90 from its 4,4 corner lands at 194,94; reply 8 shows
        // 100,215 putting it back at the margin.
        has(replies, 6, "fill 194 94 256 107 #70000000\n");
        has(replies, 8, "fill 4 4 66 17 #70000000\n");
        // Typing 35 characters keeps only the first 32.
        has(replies, 13, "string 6 6 #FFFFFFFF shadow \"" + label + "\"");
        has(replies, 13, "Only When Sprinting: ON");
        assertFalse(replies.get(13).contains("#70000000"));
        has(replies, 14, "screen=Simple Auto Sprint");
        has(replies, 15, "\"showHudIndicator\": true");
        has(replies, 15, "\"hudCustomText\": \"" + label + "\"");
    }

    @Test
    void hudIndicatorDrawnAtSavedPlaceWhileSprinting() throws Exception {
        // Worked: free space is 320 - 62 = 258 and 240 - 13 = 227, so the halves are 129 and
        // 113.5, which rounds to 114.
        write("{\"showHudIndicator\": true, \"hudOnlyWhenSprinting\": true, \"hudPosition\": \"CUSTOM\", \"hudX\": 0.5, \"hudY\": 0.5}");
        List<String> replies = run("render", "forward on", "tick", "render", "key key.simpleautosprint.toggle", "tick", "render");
        // Reply 1 draws nothing because the player is not yet sprinting; reply 7 draws nothing
        // because the key toggled auto-sprint off.
        assertFalse(replies.get(1).contains("fill"));
        has(replies, 4, "fill 129 114 191 127 #70000000\nstring 133 117 #FFFFFFFF shadow \"Sprinting\"");
        assertFalse(replies.get(7).contains("fill"));
    }

    @Test
    void configKeepsWhatWasSavedAcrossRestart() throws Exception {
        // The second run is a new JVM that reads the saved file, so sprinting on a ladder at reply
        // 4 shows that the option clicked at 100,80 was kept.
        run("modconfig", "click 100 80", "click 150 200");
        has(run("forward on", "tick", "ladder on", "tick"), 4, "sprinting=true");
    }

    // The rules the jobs rest on.

    @Test
    void aiStepHookEarlyReturnsAndLadderDecidesCollision() throws Exception {
        write("{\"keepSprintOnLadders\": true}");
        List<String> replies = run("forward on", "ladder on", "collision on", "tick", "ladder off", "tick", "tick",
                "minor on", "tick", "collision off", "water on", "tick", "water off", "flying on", "tick", "flying off", "tick");
        // A ladder beats the wall; a wall ends a sprint unless minor; water and flying need their options.
        for (int i : new int[]{4, 6, 7, 9, 12, 15, 17}) {
            has(replies, i, "sprinting=" + (i == 4 || i == 9 || i == 17));
        }
    }

    @Test
    void attackResetsSprintOfPlayerWithoutForwardInput() throws Exception {
        assertFalse(sprints("{\"keepSprintAfterAttack\": true}", "forward on", "tick", "forward off", "attack"));
    }

    @Test
    void draggedHudPositionStaysOnScreenWhenSizesChange() {
        SimpleAutoSprintConfig config = new SimpleAutoSprintConfig();
        // x 400 clamps to the right edge, and y -20 clamps to the top.
        config.setHudCoords(400, -20, 320, 240, 62, 13);
        assertEquals(258, config.resolveHudX(320, 62));
        assertEquals(0, config.resolveHudY(240, 13));
        assertEquals(138, config.resolveHudX(200, 62));
        config.resetHudPosition();
        assertEquals(4, config.resolveHudX(320, 62));
    }

    @Test
    void loadGivesDefaultsForMissingFileAndMissingFields() throws Exception {
        // The in-process load uses the same gameDir property the child JVM gets; this first load
        // finds no file.
        System.setProperty("gameDir", game.toString());
        SimpleAutoSprintConfig.load();
        SimpleAutoSprintConfig config = SimpleAutoSprintConfig.getInstance();
        assertTrue(config.isAutoSprintEnabled && config.hudBackground && !config.showHudIndicator);
        // Explicit nulls replace the defaults; the getters map them back.
        write("{\"keepSprintOnLadders\": true, \"hudPosition\": null, \"hudCustomText\": null}");
        SimpleAutoSprintConfig.load();
        config = SimpleAutoSprintConfig.getInstance();
        System.clearProperty("gameDir");
        assertTrue(config.keepSprintOnLadders && config.isAutoSprintEnabled && config.hudBackground);
        assertEquals(SimpleAutoSprintConfig.HudPosition.TOP_LEFT, config.getHudPosition());
        assertEquals("", config.getHudCustomText());
    }

    private void write(String json) throws Exception {
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/simpleautosprint.json"), json);
    }

    /** Runs the start in its own JVM; reply 0 is the load line, reply i what command i printed. */
    private List<String> run(String... commands) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-DgameDir=" + game, "mixinhost.Launcher")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        process.getOutputStream().write((String.join("\n", commands) + "\n").getBytes());
        // Closing stdin marks the end of the commands so the child can exit.
        process.getOutputStream().close();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), out);
        // Splits after each line starting with "loaded " or "sprinting=", keeping that line with
        // the text before it; Java needs a bounded lookbehind, hence .{0,999}.
        List<String> replies = List.of(out.split("(?m)(?<=^(loaded |sprinting=).{0,999}\n)"));
        // One reply per command plus the load line; the whole output becomes the failure message.
        assertEquals(commands.length + 1, replies.size(), out);
        return replies;
    }

    /** Whether the player sprints after the commands, run with this config. */
    private boolean sprints(String json, String... commands) throws Exception {
        write(json);
        return run(commands).get(commands.length).contains("sprinting=true");
    }

    private static void has(List<String> replies, int i, String text) {
        assertTrue(replies.get(i).contains(text), replies.get(i));
    }
}
