// Stand-in for Minecraft's Keyboard (class_309): a key pressed while F3 is held goes to the F3
// handler first; otherwise keys go to the open screen, or to the key bindings. F3 let go with no
// F3 key handled while it was held toggles the debug screen.
package net.minecraft;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.loader.impl.launch.knot.Mixins;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class class_309 {
    private final class_310 client;
    private final Set<Integer> held = new HashSet<>();
    private boolean f3Handled;
    private boolean debugShown;

    public class_309(class_310 client) {
        this.client = client;
    }

    /** action 1 is a press, 0 a release. */
    public void method_1466(long window, int key, int action) {
        if (action == 1) held.add(key);
        else held.remove(key);
        class_437 screen = client.field_1755;
        if (key == 292 && action == 1) f3Handled = false;
        if (key == 292 && action == 0 && !f3Handled && screen == null) System.out.println("[debug] screen " + ((debugShown = !debugShown) ? "shown" : "hidden"));
        if (action == 1 && screen == null && key != 292 && held.contains(292) && method_1468(new class_11908(key))) {
            f3Handled = true;
            return;
        }
        if (screen != null) {
            if (action == 1) screen.method_25404(new class_11908(key));
            return;
        }
        class_304.onKey(key, action == 1);
    }

    /** F3 + a key; the game's F3+C copies a teleport command to the clipboard. */
    public boolean method_1468(class_11908 input) {
        CallbackInfoReturnable<Boolean> cir = Mixins.head(this, "method_1468", true, input);
        if (cir != null) return cir.getReturnValueZ();
        class_746 player = client.field_1724;
        if (input.comp_4795() != GLFW.GLFW_KEY_C || player == null) return false;
        GLFW.glfwSetClipboardString(client.method_22683().method_4490(), String.format(Locale.ROOT,
                "/execute in minecraft:overworld run tp @s %.2f %.2f %.2f %.2f 0.00", player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454()));
        player.method_7353(class_2561.method_30163("[Debug]: Copied location to clipboard"), false);
        return true;
    }
}
