/*
 * Tests the rules under the jobs: snapping, profile loading, settings parsing, F3+C formatting and
 * the HUD widgets' edge cases, mostly by running Game with seeded profile and config files, each
 * game in its own subdirectory when a test needs several. The crystal rule alone is checked in
 * this JVM, calling CrystalData on a class_746 built here.
 */
package me.sage.lunartweaks;

import static me.sage.lunartweaks.Game.CONFIG_TAB;
import static me.sage.lunartweaks.Game.EDITOR;
import static me.sage.lunartweaks.Game.lines;
import static me.sage.lunartweaks.Game.only;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import me.sage.lunartweaks.client.util.CrystalData;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules, branches and error paths the jobs rest on.
 */
class RulesTest {
    @TempDir
    Path dir;

    /**
     * Whitespace is stripped from the pretty-printed profile so fixed substrings can be matched.
     */
    private static String saved(Game game) {
        return game.read("config/lunartweaks/profiles/Default.json").replaceAll("\\s", "");
    }

    @Test
    void editorSnapsToAnotherWidgetsEdgeAndLetsGoPastTwentyPixels() {
        Game game = new Game(dir);
        game.profile("Default", only("fps_hud", "\"x\": 10, \"y\": 10").replace("\"toggle_sprint_hud\": {\"enabled\": false}", "\"toggle_sprint_hud\": {\"x\": 150, \"y\": 100}"));
        // FPS is 58 px wide; its right edge comes within 8 px of the sprint widget's left edge (150).
        game.run(EDITOR, "frame", "press 15 15", "move 100 205", "move 110 205", "release 110 205");
        // At move 100 205 the box would sit at 95 200 with its right edge at 153, so it snaps to x
        // 92 = 150 - 58; at 110 it would be at 105, only 13 px from the snap, so the snap holds.
        assertTrue(saved(game).contains("\"fps_hud\":{\"x\":92,\"y\":200,\"scale\":1.0,\"snapX\":150,\"snapXSide\":\"RIGHT\""), saved(game));
        game.run(EDITOR, "frame", "press 100 210", "move 150 210", "release 150 210");
        // Pressed at 100 210, 8 px into the box at 92 200, and dropped at 150, it lands at 142, 50
        // px from the snap, so the snap is let go.
        assertTrue(saved(game).contains("\"fps_hud\":{\"x\":142,\"y\":200,\"scale\":1.0,\"snapXSide\":\"NONE\""), saved(game));
        // At scale 20 the FPS box (1160x540) is wider than the screen: a drag keeps it at 0, 0.
        Game big = new Game(dir.resolve("big")).profile("Default", only("fps_hud", "\"x\": 10, \"y\": 10, \"scale\": 20.0"));
        // The drag of a box bigger than the screen logs no error and keeps it at 0 0.
        assertEquals(List.of(), lines(big.run(EDITOR, "frame", "press 15 15", "move 30 30", "release 30 30"), "[error]"));
        assertTrue(saved(big).contains("\"fps_hud\":{\"x\":0,\"y\":0,\"scale\":20.0"), saved(big));
    }

    @Test
    void aMissingActiveProfileFallsBackToDefaultAndOnlyJsonIsImported() {
        Game game = new Game(dir);
        game.profile("Default", "\"widgets\": {}").write("config/lunartweaks/hud_config.json", "{\"activeProfile\": \"Gone\"}");
        game.fileDialogPicks("notes.txt").write("notes.txt", "{}");
        // 440 212 is Import, answered with notes.txt; the wait gives the dialog's answer time to
        // be handled.
        game.run(CONFIG_TAB, "click 440 212", "wait 2000");
        // hud_config named a profile with no file, so the game falls back to Default and saves
        // that.
        assertTrue(game.read("config/lunartweaks/hud_config.json").contains("\"activeProfile\": \"Default\""));
        assertFalse(game.exists("config/lunartweaks/profiles/notes.txt"));
    }

    @Test
    void aProfileLeavesUnsavedAndUnknownModSettingsAsTheyAre() {
        Game game = new Game(dir);
        game.config("\"cross_s\": \"DIAMOND\"", "\"CustomizableF3C\": \"X %coords%\"", "")
                .write("config/lunartweaks/hud_config.json", "{\"activeProfile\": \"Odd\"}")
                .profile("Odd", "\"widgets\": {}, \"modSettings\": {\"crosshairShape\": \"BOGUS\", \"f3FixEnabled\": false}");
        // The unknown shape BOGUS leaves the config's DIAMOND in place, f3FixEnabled false turns
        // the fix off so the chat line is the plain one, and the template the profile does not
        // carry stays in the config.
        String out = game.run("join Steve 1 2 3 0", "frame", "keydown 292", "key 67");
        assertTrue(out.contains("[draw] texture lunartweaks:textures/crosshairs/custom/diamond.png"), out);
        assertEquals(List.of("[chat] [Debug]: Copied location to clipboard"), lines(out, "[chat]"));
        assertTrue(game.read("config/lunartweaks.json5").contains("\"CustomizableF3C\": \"X %coords%\""));
    }

    @Test
    void widgetSettingsReadOnlyOneAsTrueAndUnknownSidesAsNone() {
        Game game = new Game(dir);
        game.profile("Default", only("time_hud", "\"snapXSide\": \"SIDEWAYS\", \"anchor\": null, \"customToggles\": {\"24hr Format\": 2, \"Bracket Mode\": 2}"));
        String out = game.run("join Steve 0 64 0 0", "frame");
        // 24hr Format at 2 counts as off, so the clock has a suffix after the minutes, and Bracket
        // Mode at 2 still draws the brackets.
        assertTrue(out.matches("(?s).*\\[draw] text \"\\[\\d\\d:\\d\\d \\S+]\".*"), out);
        assertTrue(saved(game).contains("\"snapXSide\":\"NONE\",\"snapYSide\":\"NONE\",\"anchor\":\"NONE\",\"enabled\":true"), saved(game));
        // Read as off, the toggle is saved back as 0; stripping whitespace turns its label into
        // 24hrFormat.
        assertTrue(saved(game).contains("\"24hrFormat\":0"), saved(game));
    }

    @Test
    void f3PlusCFormatsNumbersDirectionAndTheTemplate() {
        String[] copy = {"join Steve 12.5 64 -3.7 90", "keydown 292", "key 67"};
        Game floats = new Game(dir.resolve("floats")).config("", "\"FloatNumbers\": true, \"DirectionIncluded\": true", "");
        assertEquals(List.of("[chat] §e§l[DEBUG] §7Copied: 12.50 64.00 -3.70 90.00"), lines(floats.run(copy), "[chat]"));
        Game template = new Game(dir.resolve("template")).config("", "\"CustomizableF3C\": \"%coords% | %direction% | %player%\"", "");
        // DirectionIncluded is off, so %direction% becomes empty and leaves two spaces between the
        // bars.
        assertEquals(List.of("[chat] §e§l[DEBUG] §7Copied: 12 64 -3 |  | Steve"), lines(template.run(copy), "[chat]"));
        Game off = new Game(dir.resolve("off")).config("", "\"F3FixEnabled\": false", "");
        assertEquals(List.of("[chat] [Debug]: Copied location to clipboard"), lines(off.run(copy), "[chat]"));
    }

    @Test
    void crystalBreaksUnlessWeaknessOutweighsStrength() {
        // Calls CrystalData directly in this JVM, with no game process, on one class_746 that
        // gathers the effects added below.
        class_746 player = new class_746("Steve", 0, 64, 0, 0);
        assertTrue(CrystalData.canDestroyCrystal(player));
        // field_5911 at amplifier 0 on its own is enough to stop the break.
        player.addEffect(new class_1293(class_1294.field_5911, 600, 0));
        assertFalse(CrystalData.canDestroyCrystal(player));
        player.addEffect(new class_1293(class_1294.field_5910, 600, 0));
        assertFalse(CrystalData.canDestroyCrystal(player), "1 + 3 - 4 is not above 0");
        player.addEffect(new class_1293(class_1294.field_5910, 600, 1));
        assertTrue(CrystalData.canDestroyCrystal(player));
        player.addEffect(new class_1293(class_1294.field_5911, 600, 1));
        assertFalse(CrystalData.canDestroyCrystal(player), "1 + 6 - 8 is not above 0");
    }

    @Test
    void crystalStaysWhenWeaknessIsNotOutweighed() {
        // Weakness at amplifier 0 for 30 s with nothing to outweigh it: the attack is sent but the
        // crystal is not removed on the client.
        String out = new Game(dir).run("join Steve 0 64 0 0", "effect weakness 0 30", "crystal");
        assertEquals(List.of("[entity] Steve attacks End Crystal; it stays until the server removes it"), lines(out, "[entity]"));
    }

    @Test
    void cooldownBarIsWhiteWhenTheHexDoesNotParse() {
        Game game = new Game(dir).config("\"CrosshairCooldownHexInt\": \"#FF0000\"", "", "");
        String out = game.run("join Steve 0 64 0 0", "click 100 100", "frame");
        // Right after the attack the bar has no width (472 to 472), but its colour shows the white
        // fallback at alpha 0x99.
        assertTrue(out.contains("[draw] fill 472 280 472 282 #99FFFFFF"), out);
    }

    @Test
    void customGridReadsShortRowsAndNullsAndAMissingFileAsEmpty() {
        Game game = new Game(dir.resolve("grid")).config("\"cross_s\": \"CUSTOM\"", "", "");
        game.write("config/lunartweaks/custom_crosshair.json", "{\"mainColor\": -1, \"cells\": [[-1, null], [], [null, -65536]]}");
        String out = game.run("join Steve 0 64 0 0", "frame");
        // -65536 is 0xFFFF0000; the outer list runs along x, so cells[2][1] lands 2 right and 1
        // down of cells[0][0] at 472.50 262.50, while the empty row and the nulls draw nothing.
        assertEquals(List.of("[draw] fill 472.50 262.50 473.50 263.50 #FFFFFFFF", "[draw] fill 474.50 263.50 475.50 264.50 #FFFF0000"),
                lines(out, "[draw] fill 47").stream().filter(l -> l.contains(".50")).toList());
        Game missing = new Game(dir.resolve("missing")).config("\"cross_s\": \"CUSTOM\"", "", "");
        // Without the file the CUSTOM shape draws no cells at all.
        assertEquals(List.of(), lines(missing.run("join Steve 0 64 0 0", "frame"), "[draw] fill 47").stream().filter(l -> l.contains(".50")).toList());
    }

    @Test
    void itemPickupLinesAddUpAndExpireAfterThreeSeconds() {
        Game game = new Game(dir).profile("Default", only("item_hud", ""));
        // The 5 diamonds held on joining are no pickup.
        String out = game.run("join Steve 0 64 0 0", "give diamond 5", "frame", "wait 200", "give diamond 70", "frame", "wait 200", "take diamond 4", "frame", "wait 3200", "frame");
        // +70 first, then the 4 taken lower the same line to +66; 3.2 s later it has expired and
        // no line is drawn.
        assertEquals(List.of("[draw] text \"+70 Diamond\" 88 24 #FF55FF55", "[draw] text \"+66 Diamond\" 88 24 #FF55FF55"), lines(out, "[draw] text \"+"));
    }

    @Test
    void potionRowsNameTheEffectWithNumeralsUpToFiveSortedByIdDescending() {
        Game game = new Game(dir).profile("Default", only("potion_hud", ""));
        // Amplifiers 5 and 4 name levels 6 and V, as numerals stop at V, and speed comes first
        // though it was given second.
        String out = game.run("join Steve 0 64 0 0", "effect fire_resistance 5 30", "effect speed 4 10", "frame");
        List<String> rows = lines(out, "[draw] text \"").stream().filter(l -> l.contains(" - ")).toList();
        assertEquals(2, rows.size(), out);
        assertTrue(rows.get(0).startsWith("[draw] text \"Speed V - 10s\""), out);
        assertTrue(rows.get(1).startsWith("[draw] text \"Fire Resistance 6 - 30s\""), out);
        // A shorter label shrinks the box, so the row keeps its place.
        out = new Game(dir.resolve("shrink")).profile("Default", only("potion_hud", "")).run("join Steve 0 64 0 0", "effect speed 1 10", "frame", "tick 180", "wait 1100", "frame");
        // 180 ticks, 9 s, leave 1 s of the 10, shown after the one-second refresh at the same 104
        // 27.
        assertEquals(List.of("[draw] text \"Speed II - 10s\" 104 27 #FFFFFFFF", "[draw] text \"Speed II - 1s\" 104 27 #FFFFFFFF"), lines(out, "[draw] text \"Speed"));
    }

    @Test
    void cpsCountsOnlyTheLastSecondOfClicks() {
        Game game = new Game(dir).profile("Default", only("cps_hud", ""));
        String out = game.run("join Steve 0 64 0 0", "click 300 300", "click 300 300", "frame", "wait 1100", "frame");
        // Two left clicks within the last second read 2; 1.1 s later both have aged out.
        assertEquals(List.of("[draw] text \"LMB: 2 | RMB: 0\" 88 24 #FFD8B9F0", "[draw] text \"LMB: 0 | RMB: 0\" 88 24 #FFD8B9F0"), lines(out, "[draw] text \"LMB"));
    }

    @Test
    void pingShowsMillisecondsInItsBracketMode() {
        Game game = new Game(dir).profile("Default", only("ping_hud", "\"customToggles\": {\"Bracket Mode\": 1}"));
        // Bracket Mode 1 wraps the label and value in square brackets.
        assertTrue(game.run("join Steve 0 64 0 0", "ping 42", "frame").contains("[draw] text \"[Ping: 42ms]\""));
    }
}
