package me.sage.lunartweaks;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the game stand-in with the mod, as the README's start command does, in a game directory
 * of the test's own, feeds it input lines and returns what it printed.
 */
final class Game {
    /** Right Shift and one tick: the HUD editor opens. */
    static final String EDITOR = "key 344\ntick";
    /** From the editor, its centre button: the module browser. */
    static final String BROWSER = EDITOR + "\nclick 480 270";
    /** The browser's Config tab. */
    static final String CONFIG_TAB = BROWSER + "\nclick 550 120";

    final Path dir;
    private final List<String> env = new ArrayList<>();

    Game(Path dir) {
        this.dir = dir;
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the game on the given input lines; "quit" is added. */
    String run(String... lines) {
        return runWith(List.of(), 60, lines);
    }

    String runWith(List<String> flags, int timeoutSeconds, String... lines) {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--enable-native-access=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.impl.launch.knot.KnotClient"));
        command.addAll(flags);
        try {
            ProcessBuilder builder = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true);
            for (int i = 0; i < env.size(); i += 2) builder.environment().put(env.get(i), env.get(i + 1));
            Process process = builder.start();
            CompletableFuture<String> output = CompletableFuture.supplyAsync(() -> {
                try {
                    return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    return e.toString();
                }
            });
            try (Writer in = process.outputWriter(StandardCharsets.UTF_8)) {
                in.write(String.join("\n", lines) + "\nquit\n");
            }
            if (!process.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                fail("the game did not finish within " + timeoutSeconds + " s");
            }
            return output.get();
        } catch (IOException | InterruptedException | java.util.concurrent.ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The Import button's file dialog (LWJGL's tinyfd, which runs zenity) answers with this file of
     * the game directory: a zenity of the test's own goes first on the PATH.
     */
    Game fileDialogPicks(String file) {
        write("bin/zenity", "#!/bin/sh\ncase \"$*\" in *--version*) echo 3.44.0;; *) echo \"$PWD/" + file + "\";; esac\n");
        try {
            Files.setPosixFilePermissions(dir.resolve("bin/zenity"), java.nio.file.attribute.PosixFilePermissions.fromString("rwxr-xr-x"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        env.add("PATH");
        env.add(dir.resolve("bin") + ":" + System.getenv("PATH"));
        return this;
    }

    Game write(String path, String content) {
        try {
            Files.createDirectories(dir.resolve(path).getParent());
            Files.writeString(dir.resolve(path), content);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return this;
    }

    String read(String path) {
        try {
            return Files.readString(dir.resolve(path));
        } catch (IOException e) {
            throw new AssertionError(path + " was not written", e);
        }
    }

    boolean exists(String path) {
        return Files.exists(dir.resolve(path));
    }

    /** A saved layout: config/lunartweaks/profiles/name.json holding the given widgets object. */
    Game profile(String name, String widgetsAndSettings) {
        return write("config/lunartweaks/profiles/" + name + ".json", "{" + widgetsAndSettings + "}");
    }

    /** A "widgets" object with the one widget's settings given and every other widget off. */
    static String only(String id, String settings) {
        StringBuilder widgets = new StringBuilder("\"widgets\": {\"" + id + "\": {" + settings + "}");
        for (String other : List.of("item_hud", "potion_hud", "armor_hud", "crystal_hud", "fps_hud", "toggle_sprint_hud", "cps_hud", "ping_hud", "coords_hud", "time_hud")) {
            if (!other.equals(id)) widgets.append(", \"").append(other).append("\": {\"enabled\": false}");
        }
        return widgets.append("}").toString();
    }

    /** The mod's owo config file, with every other option at its default. */
    Game config(String crosshair, String f3fix, String other) {
        return write("config/lunartweaks.json5", "{\"crosshair_section\": {" + crosshair + "}, \"f3fix_section\": {" + f3fix + "}, \"other_section\": {" + other + "}}");
    }

    /** Output lines that start with the tag, e.g. "[clipboard]". */
    static List<String> lines(String output, String tag) {
        return output.lines().filter(l -> l.startsWith(tag)).toList();
    }

    /** A click on module card i of the browser (0 Crystal Optimizer ... 12 Local Time), or on its gear. */
    static String card(int i, boolean gear) {
        int x = 245 + 120 * (i % 4);
        int y = 175 + 65 * (i / 4);
        return gear ? "click " + (x + 100) + " " + (y + 5) : "click " + (x + 30) + " " + (y + 20);
    }

    /** Where the last frame drew the text, as "x y" for a click on it. */
    static String at(String output, String text) {
        Matcher m = Pattern.compile("\\[draw] text \"" + Pattern.quote(text) + "\" (\\d+) (\\d+)").matcher(output);
        String found = null;
        while (m.find()) found = m.group(1) + " " + (Integer.parseInt(m.group(2)) + 2);
        if (found == null) fail("\"" + text + "\" was not drawn in:\n" + output);
        return found;
    }
}
