// Stand-in for Minecraft's KeyBinding (class_304): held state and a count of pending presses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> REGISTERED = new ArrayList<>();
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, class_11900 category) {
        this.code = code;
    }

    public static void register(class_304 keyBinding) {
        REGISTERED.add(keyBinding);
    }

    /** A key went down or up outside any screen. */
    public static void onKey(int code, boolean down) {
        for (class_304 binding : REGISTERED) {
            if (binding.code != code) continue;
            binding.pressed = down;
            if (down) binding.timesPressed++;
        }
    }

    /** Whether the key is held. */
    public boolean method_1434() {
        return pressed;
    }

    /** Takes one pending press, if there is one. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** The options category a binding is listed under. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
