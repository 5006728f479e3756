/*
 * Runs each job of the mod end to end in a fresh game process: Game starts it in the test's
 * temporary directory, feeds it an input script and returns everything it printed, and the tests
 * check the draw, screen and chat lines and the files left under config. Scripts reach a feature
 * the way a player does, building on Game's EDITOR, BROWSER and CONFIG_TAB sequences, with card()
 * and at() turning a module index or a drawn label into click coordinates. Tests that run the game
 * twice reuse the directory, so the second run loads what the first saved.
 */
package me.sage.lunartweaks;

import static me.sage.lunartweaks.Game.BROWSER;
import static me.sage.lunartweaks.Game.CONFIG_TAB;
import static me.sage.lunartweaks.Game.EDITOR;
import static me.sage.lunartweaks.Game.at;
import static me.sage.lunartweaks.Game.card;
import static me.sage.lunartweaks.Game.lines;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job of the mod (shared/JOBS.md), each through the launcher as a player would reach it.
 */
class JobsTest {
    /**
     * JUnit gives each test a new empty directory, so every run starts from the mod's defaults
     * with no config files.
     */
    @TempDir
    Path dir;
    Game game;

    @BeforeEach
    void setUp() {
        game = new Game(dir);
    }

    @Test
    void mainEntrypointLogsOnTheClientAndOnlyWarnsOnAServer() {
        assertTrue(game.run().contains("Initializing mod."));
        // The flag goes to the launcher after its main class; with no other lines the script is
        // only the added quit.
        String server = game.runWith(List.of("--server"), 60);
        assertTrue(server.contains("LunarTweaks is a client-side mod and has been deactivated on the server."));
        assertFalse(server.contains("Initializing mod."));
    }

    @Test
    void clientStartBuildsTheHudAndSavesTheActiveProfileOnClose() {
        // The right-click (button 1) at 15 15 lands on the FPS widget at its default 10 10 and
        // opens its settings, where 400 170 is the BG toggle.
        String out = game.run("frame", EDITOR, "frame", "click 15 15 1", "click 400 170");
        assertTrue(game.read("config/lunartweaks.json5").contains("\"cross_s\": \"CARET\""));
        assertTrue(game.read("config/lunartweaks/hud_config.json").contains("\"activeProfile\": \"Default\""));
        assertTrue(out.contains("[draw] text \"FPS HUD\""), out);
        // With no sprint state, the editor frame draws Toggle Sprint's placeholder.
        assertTrue(out.contains("[draw] text \"Sprinting\""), out);
        // The BG toggle only updates the live map; closing the game writes it into the profile.
        assertTrue(game.read("config/lunartweaks/profiles/Default.json").replaceAll("\\s", "").contains("\"fps_hud\":{\"x\":10,\"y\":10,\"scale\":1.0,\"snapXSide\":\"NONE\",\"snapYSide\":\"NONE\",\"anchor\":\"NONE\",\"enabled\":true,\"background\":false"));
    }

    @Test
    void dataGeneratorMakesOnePackWithoutProviders() {
        assertTrue(game.runWith(List.of("--datagen"), 60).contains("[datagen] lunartweaks: 1 pack(s)"));
    }

    @Test
    void rightShiftOpensTheEditorOncePerPress() {
        // Right Shift (344) is held down across three ticks yet must open the editor only once;
        // after keyup, Escape (256) and a tick close it again.
        String out = game.runWith(List.of(), 30, "keydown 344", "tick 3", "screen", "keyup 344", "key 256", "tick", "screen");
        assertEquals(List.of("[screen] HudEditorScreen \"HUD Editor\"", "[screen] none"), lines(out, "[screen]"));
    }

    @Test
    void editorMovesSnapsAndSavesWidgetsAndOpensSettingsAndBrowser() {
        game.profile("Default", Game.only("fps_hud", "\"x\": 2000, \"y\": 10"));
        // The press at 452 235 grabs the widget put back on screen and the release at 32 100 drops
        // it by the left edge; the right-click at 20 100 then hits it there, Escape goes back to
        // the editor and its centre button at 480 270 opens the browser.
        String out = game.run(EDITOR, "frame", "screen", "press 452 235", "move 300 100", "move 32 100", "release 32 100",
                "click 20 100 1", "screen", "key 256", "click 480 270", "screen");
        // Put back at the centre, 40 px above it: the FPS box is 58 px wide.
        assertTrue(out.contains("[draw] text \"FPS HUD\" 428 234"), out);
        assertEquals(List.of("[screen] HudEditorScreen \"HUD Editor\"", "[screen] WidgetSettingsScreen \"Settings\"", "[screen] WidgetBrowserScreen \"LunarTweaks\""), lines(out, "[screen]"));
        String saved = game.read("config/lunartweaks/profiles/Default.json").replaceAll("\\s", "");
        // x 0 with snapX 0 on the LEFT side shows the drop snapped to the screen's left edge.
        assertTrue(saved.contains("\"fps_hud\":{\"x\":0,\"y\":95,\"scale\":1.0,\"snapX\":0,\"snapXSide\":\"LEFT\""), saved);
    }

    @Test
    void widgetSettingsToggleRecolourAndSaveOnEscape() {
        // Once the right-click opens FPS's settings, 400 170 and 400 220 turn BG and Title off and
        // 540 300 opens the palette that 380 323 picks from; the first Escape returns to the
        // editor and the second closes it for the in-game frame.
        String out = game.run(EDITOR, "frame", "click 15 15 1", "click 400 170", "click 400 220",
                "click 540 300", "frame", "click 380 323", "screen", "key 256", "screen", "key 256", "frame");
        assertTrue(out.contains("[draw] text \"BG: OFF\""), out);
        assertTrue(out.contains("[draw] text \"Title: OFF\""), out);
        assertEquals(List.of("[screen] WidgetSettingsScreen \"Settings\"", "[screen] HudEditorScreen \"HUD Editor\""), lines(out, "[screen]"));
        String saved = game.read("config/lunartweaks/profiles/Default.json").replaceAll("\\s", "");
        // A click at the palette's top-left corner picks white with no saturation: 0xFFFFFFFF.
        assertTrue(saved.contains("\"background\":false,\"borderEnabled\":true,\"titleEnabled\":false"), saved);
        // -1 is 0xFFFFFFFF read as a signed int, the form customToggles keeps colours in.
        assertTrue(saved.contains("\"FPSColor\":-1"), saved);
        // In game the value is drawn in the picked colour, not the title's #FFD8B9F0.
        assertTrue(lines(out, "[draw] text \"FPS: ").getLast().endsWith("#FFFFFFFF"), out);
    }

    @Test
    void moduleBrowserFiltersTogglesAndOpensSettings() {
        // The only frame comes after the 440 158 filter click, so both draw checks see that
        // filtered list; card(9, false) clicks 395 325 and card(1, true) the gear at 465 180,
        // which opens the crosshair screen.
        String out = game.run(BROWSER, "click 440 158", "frame", "click 372 158", card(9, false), card(1, true), "screen");
        assertTrue(out.contains("[draw] text \"Better Crosshair\""), out);
        assertFalse(out.contains("[draw] text \"Nametag Self\""), out);
        assertTrue(out.contains("[screen] CustomCrosshairScreen \"Custom Crosshair Menu\""), out);
        assertTrue(game.read("config/lunartweaks/profiles/Default.json").replaceAll("\\s", "").contains("\"cps_hud\":{\"x\":10,\"y\":10,\"scale\":1.0,\"snapXSide\":\"NONE\",\"snapYSide\":\"NONE\",\"anchor\":\"NONE\",\"enabled\":true"));
    }

    @Test
    void configTabSavesLoadsDeletesExportsAndImportsProfiles() {
        game.fileDialogPicks("Shared.json").write("Shared.json", "{\"widgets\": {}}");
        // 400 160 focuses the name field; two Saves at 400 188 write PvP from the typed name and
        // then a second, numbered profile.
        String out = game.run(CONFIG_TAB, "click 400 160", "type PvP", "click 400 188", "click 400 188", "frame");
        assertTrue(game.exists("config/lunartweaks/profiles/PvP.json"));
        assertTrue(game.exists("config/lunartweaks/profiles/Profile 3.json"));
        assertEquals(2, lines(out, "[draw] text \"×\"").size(), out);

        out = game.run(CONFIG_TAB, "frame");
        // PvP is clicked to load it, then the click at x 315 on its row deletes it; on row 212,
        // 440 is Import, and the wait gives the file dialog's answer time to be handled.
        out = game.run(CONFIG_TAB, "frame", "click " + at(out, "PvP"), "click 315 " + at(out, "PvP").split(" ")[1],
                "click 370 212", "click 440 212", "wait 3000", "click 508 212", "frame");
        assertFalse(game.exists("config/lunartweaks/profiles/PvP.json"));
        assertTrue(game.read("config/lunartweaks/hud_config.json").contains("\"activeProfile\": \"Default\""));
        // The folder handed to the system's opener is the profiles directory as an absolute path,
        // and nothing else was opened.
        assertEquals(List.of("[open] " + dir.resolve("config/lunartweaks/profiles").toAbsolutePath()), lines(out, "[open]"));
        assertTrue(game.exists("config/lunartweaks/profiles/Shared.json"));
        assertTrue(out.contains("[draw] text \"Shared\""), out);
    }

    @Test
    void crosshairSettingsEditTheShapeGridAndApply() {
        // The crosshair colour chip, opened and closed, rebuilds the screen and keeps the drawn cell.
        // The cooldown picker, left open as Advanced collapses, goes with it.
        String out = game.run("join Steve 0 64 0 0", BROWSER, card(1, true), "click 360 183", "frame", "frame", "frame", "frame", "frame", "frame", "frame",
                "click 400 228", "click 400 228", "click 400 228", "click 400 228", "click 400 228", "click 400 228", "click 400 228",
                "frame", "click 451 99", "click 560 183", "click 560 183", "frame", "click 500 345", "click 560 298", "click 360 183", "click 400 350",
                "key 256", "key 256", "frame");
        assertTrue(out.contains("[draw] text \"Shape: CUSTOM\""), out);
        assertEquals(List.of("[actionbar] Crosshair Settings Applied!"), lines(out, "[actionbar]"));
        String grid = game.read("config/lunartweaks/custom_crosshair.json").replaceAll("\\s", "");
        assertTrue(grid.startsWith("{\"mainColor\":-1,\"cells\":[[-1,null,"), grid);
        assertTrue(game.read("config/lunartweaks/profiles/Default.json").contains("\"crosshairShape\": \"CUSTOM\""));
        assertTrue(game.read("config/lunartweaks.json5").contains("\"CrosshairCooldownHexInt\": \"1d0202\""));
        // In game the grid is drawn cell by cell around the centre.
        assertTrue(out.contains("[draw] fill 472.50 262.50 473.50 263.50 #FFFFFFFF"), out);
    }

    @Test
    void f3FixSettingsStoreTheFormatAndShowItsTooltip() {
        // card(3, true) is the gear at 705 180, and 400 315 focuses the format field the typed
        // template goes into before 450 345 goes back to the browser.
        String out = game.run(BROWSER, card(3, true), "click 400 240", "click 400 315", "type %player% at %coords%", "frame", "click 450 345", "screen");
        assertTrue(out.contains("[draw] text \"Float Numbers: ON\""), out);
        assertTrue(lines(out, "[draw] text \"F3 Fix Configuration\"").getLast().endsWith("#FFFFFFFF"), out);
        assertTrue(lines(out, "[draw] text \"Custom Format String:\"").getLast().endsWith("#FFAAAAAA"), out);
        assertTrue(out.contains("[draw] text \"Text copied by F3+C. %coords%\""), out);
        assertTrue(out.contains("[screen] WidgetBrowserScreen"), out);
        String config = game.read("config/lunartweaks.json5");
        assertTrue(config.contains("\"FloatNumbers\": true") && config.contains("\"CustomizableF3C\": \"%player% at %coords%\""), config);
    }

    @Test
    void crosshairIsTheChosenShapeInFirstPersonOnly() {
        String out = game.run("join Steve 0 64 0 0", "frame", "perspective third", "frame");
        // Third person draws no crosshair, so only the first frame's caret remains; 473 263 is the
        // centre 480 270 less 7 on each axis for a 15 px texture.
        assertEquals(List.of("[draw] texture lunartweaks:textures/crosshairs/custom/caret.png 473 263 15x15 #FFFFFFFF"), lines(out, "[draw] texture"));
        // card(1, false) at 395 195 turns Better Crosshair off, so the game's own crosshair is
        // drawn instead, at 472 262, one pixel further up and left.
        out = game.run("join Steve 0 64 0 0", BROWSER, card(1, false), "key 256", "frame");
        assertEquals(List.of("[draw] texture minecraft:textures/gui/sprites/hud/crosshair.png 472 262 15x15 #FFFFFFFF"), lines(out, "[draw] texture"));
    }

    @Test
    void attackCooldownBarShowsUnderTheCrosshairUntilCharged() {
        String out = game.run("join Steve 0 64 0 0", "frame", "click 100 100", "tick 2", "frame", "tick 3", "frame");
        // The background spans 16 px from 472 to 488, and two ticks after the attack the fill
        // reaches 478, 6 px; three ticks later the attack is charged and no bar is drawn, so only
        // the first frame's two fills match.
        assertEquals(List.of("[draw] fill 472 280 488 282 #33000000", "[draw] fill 472 280 478 282 #991D0202"),
                lines(out, "[draw] fill 47").stream().filter(l -> l.contains(" 280 ")).toList());
    }

    @Test
    void f3PlusCCopiesTheCoordinates() {
        // 12.5 and -3.7 are copied as 12 and -3, the fraction dropped toward zero, while the
        // coordinates widget in hudWidgetsShowThePlayersState shows the same z as -4.
        String out = game.run("join Steve 12.5 64 -3.7 90", "keydown 292", "key 67", "keyup 292", "clipboard");
        assertEquals(List.of("[chat] §e§l[DEBUG] §7Copied: 12 64 -3"), lines(out, "[chat]"));
        // Handled, so letting F3 go leaves the debug screen alone.
        assertEquals(List.of(), lines(out, "[debug]"));
        if (System.getenv("DISPLAY") != null) assertEquals(List.of("[clipboard] 12 64 -3"), lines(out, "[clipboard]"));
    }

    @Test
    void crystalOptimizerRemovesTheCrystalAndTimesIt() {
        String out = game.run("join Steve 0 64 0 0", "frame", "crystal", "frame");
        assertTrue(out.contains("[entity] minecraft:end_crystal removed on the client (killed)"), out);
        List<String> times = lines(out, "[draw] text \"Last: ");
        // Before any crystal the timer reads zero in grey at 24 282; the frame after the removal
        // must show a measured time.
        assertEquals("[draw] text \"Last: 0.0000 ms\" 24 282 #FFAAAAAA", times.get(0));
        assertFalse(times.get(1).startsWith("[draw] text \"Last: 0.0000 ms\""), times.get(1));
    }

    @Test
    void ownNameLabelShowsInThirdPersonWhenNametagSelfIsOn() {
        // Third person with Nametag Self off hides the label; card(2, false) at 515 195 turns it
        // on so the next check shows it, and first person hides it again.
        String out = game.run("join Steve 0 64 0 0", "perspective third", "nametag", BROWSER, card(2, false), "key 256", "nametag", "perspective first", "nametag");
        assertEquals(List.of("[nametag] Steve hidden", "[nametag] Steve shown", "[nametag] Steve hidden"), lines(out, "[nametag]"));
    }

    @Test
    void hudWidgetsShowThePlayersState() {
        // A profile with no widget entries leaves every widget as built: all on, titled, at 80 10.
        game.profile("Default", "\"widgets\": {}");
        // The first frame in the world takes the inventory as it is; potions refresh once a second.
        String out = game.run("join Steve 12.5 64 -3.7 90", "frame", "wait 1100", "fps 144", "ping 42", "effect speed 1 10", "give diamond 10",
                "wear head diamond_helmet 91", "fly on", "click 300 300", "click 300 300 1", "click 300 300", "frame");
        // From the script: FPS 144, two left clicks and one right, ping 42, z -3.7 floored to -4,
        // ten diamonds picked up, speed at amplifier 1 shown as II with 10 s left, the helmet's
        // durability, sprint on and flying.
        for (String text : List.of("144", "LMB: 2 | RMB: 1", "42ms", "12, 64, -4", "+10 Diamond", "Speed II - 10s", "74%", "Status: §aON", "Flying")) {
            assertTrue(out.contains("[draw] text \"" + text + "\""), text + " in:\n" + out);
        }
        assertTrue(out.contains("[draw] item minecraft:diamond_helmet"), out);
        assertTrue(out.contains("[draw] texture minecraft:textures/mob_effect/speed.png"), out);
        assertTrue(out.matches("(?s).*\\[draw] text \"\\d\\d:\\d\\d\".*"), out);
    }

    @Test
    void loadingAProfileRestoresTheModSettingsAndSprintToggle() {
        game.profile("Default", "\"widgets\": {}");
        game.profile("Duel", "\"widgets\": {}, \"modSettings\": {\"crosshairShape\": \"DOT\", \"f3CustomText\": \"%coords%!\", \"toggleSprintEnabled\": true, \"hideCrosshairOnF5\": false}");
        String out = game.run(CONFIG_TAB, "frame");
        out = game.run("join Steve 1 2 3 0", CONFIG_TAB, "frame", "click " + at(out, "Duel"), "key 256", "perspective third", "frame", "keydown 292", "key 67");
        assertTrue(out.contains("[draw] texture lunartweaks:textures/crosshairs/custom/dot.png"), out);
        assertTrue(out.contains("Copied: 1 2 3!"), out);
        assertTrue(game.read("options.txt").contains("toggleSprint:true"));
    }
}
