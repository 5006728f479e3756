/*
 * Takes over class_309.method_1468 for the C key while the F3 fix is enabled. It builds text from
 * the player's position, yaw and name, copies that text to the GLFW clipboard, shows it to the
 * player and reports the key as handled. The text comes from the user's template, with %coords%,
 * %player% and %direction% replaced, or, when the template is blank, from the coordinates alone
 * with an optional direction. For any other key, with no player, or with the option off, it
 * returns early and the original handler runs.
 */
package me.sage.lunartweaks.client.mixin;

import java.util.Locale;

import me.sage.lunartweaks.client.LunartweaksClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
public class F3CFix {

    @Inject(method = "method_1468", at = @At("HEAD"), cancellable = true)
    public void onProcessF3(class_11908 keyInput, CallbackInfoReturnable<Boolean> cir) {
        class_310 client = class_310.method_1551();
        class_1657 player = client.field_1724;

        if (player == null) return;
        // Only the C key is intercepted, and this check runs before the config is read.
        if (keyInput.comp_4795() != GLFW.GLFW_KEY_C) return;
        if (!LunartweaksClient.CONFIG.f3fix_section.F3FixEnabled()) return;

        boolean directionIncluded = LunartweaksClient.CONFIG.f3fix_section.DirectionIncluded();
        boolean floatNumbers = LunartweaksClient.CONFIG.f3fix_section.FloatNumbers();
        String customizableF3C = LunartweaksClient.CONFIG.f3fix_section.CustomizableF3C();

        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        float yaw = player.method_36454();
        String playerName = player.method_5477().getString();

        String coords;
        if (floatNumbers) {
            // Locale.ROOT keeps the decimal separator a dot whatever the system locale.
            coords = String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z);
        } else {
            // The (int) cast truncates toward zero, so -3.7 becomes -3 rather than the floor value
            // -4, and 12.9 becomes 12.
            coords = String.format("%d %d %d", (int) x, (int) y, (int) z);
        }

        // The yaw is printed as it is with two decimals, for example 45.0 gives "45.00". It is not
        // wrapped into a fixed range here.
        String direction = String.format(Locale.ROOT, "%.2f", yaw);
        String clipboardContent;

        // A null or whitespace-only template falls back to the plain format, for example "10 64 -3
        // 90.00" with the direction or "10 64 -3" without it.
        if (customizableF3C != null && !customizableF3C.trim().isEmpty()) {
            clipboardContent = customizableF3C.replace("%coords%", coords).replace("%player%", playerName);

            if (directionIncluded) {
                clipboardContent = clipboardContent.replace("%direction%", direction);
            } else {
                // Each %direction% is removed, but the spaces around it stay, so the template
                // "%coords% %direction%" ends with a trailing space.
                clipboardContent = clipboardContent.replace("%direction%", "");
            }
        } else {
            if (directionIncluded) {
                clipboardContent = coords + " " + direction;
            } else {
                clipboardContent = coords;
            }
        }

        long windowHandle = client.method_22683().method_4490();
        GLFW.glfwSetClipboardString(windowHandle, clipboardContent);

        // The exact text placed on the clipboard is echoed to the player, so the copy is visible.
        player.method_7353(class_2561.method_30163("§e§l[DEBUG] §7Copied: " + clipboardContent), false);

        // Returning true (which also cancels) marks the key handled, so the original F3+C does not
        // run and releasing F3 leaves the debug screen alone.
        cir.setReturnValue(true);
    }
}
