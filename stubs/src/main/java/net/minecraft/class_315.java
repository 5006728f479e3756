// Stand-in for Minecraft's GameOptions (class_315): movement and sneak keys, the sprint toggle and
// the camera perspective; the sprint toggle is written to options.txt in the game directory.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_315 {
    private static final Path FILE = Path.of("options.txt");
    public final class_304 field_1894 = key("key.forward", 87);
    public final class_304 field_1881 = key("key.back", 83);
    public final class_304 field_1913 = key("key.left", 65);
    public final class_304 field_1849 = key("key.right", 68);
    public final class_304 field_1832 = key("key.sneak", 340);
    private final class_7172<Boolean> sprintToggled = new class_7172<>(false);
    private class_5498 perspective = class_5498.field_26664;

    public class_315() {
        try {
            // Only the sprint toggle is read back; the game parses every option in the file.
            if (Files.exists(FILE)) sprintToggled.method_41748(Files.readString(FILE).contains("toggleSprint:true"));
        } catch (IOException e) {
            System.err.println("[options] " + e.getMessage());
        }
    }

    private static class_304 key(String name, int code) {
        class_304 key = new class_304(name, code, class_304.class_11900.method_74698(class_2960.method_60654("movement")));
        class_304.register(key);
        return key;
    }

    public class_7172<Boolean> method_42450() {
        return sprintToggled;
    }

    public class_5498 method_31044() {
        return perspective;
    }

    public void setPerspective(class_5498 perspective) {
        this.perspective = perspective;
    }

    public void method_1640() {
        try {
            // Overwrites options.txt with only the sprint toggle; the game writes all of its
            // options there.
            Files.writeString(FILE, "toggleSprint:" + sprintToggled.method_41753() + "\n");
        } catch (IOException e) {
            System.err.println("[options] " + e.getMessage());
        }
    }
}
