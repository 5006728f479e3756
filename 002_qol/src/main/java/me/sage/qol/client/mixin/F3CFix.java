package me.sage.qol.client.mixin;

import java.util.Locale;

import me.sage.qol.client.LunartweaksClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
public class F3CFix {

    @Inject(method = "processF3", at = @At("HEAD"), cancellable = true)
    public void onProcessF3(int key, CallbackInfoReturnable<Boolean> cir) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;        
        // Without a player, returns without cancelling, so the original processF3 handles the key.
        if (player == null) {
            return;
        }

        // Only C is handled; every other key, and C while F3FixEnabled is off, falls through to
        // the original method.
        switch (key) {

            // Custom F3+C: Copies player coordinates and/or direction to the system clipboard
            case GLFW.GLFW_KEY_C -> {
                // Validate if coordinate copying is enabled in config
               if (LunartweaksClient.CONFIG.f3fix_section.F3FixEnabled()) {
                   // Configuration options
                   boolean directionIncluded = LunartweaksClient.CONFIG.f3fix_section.DirectionIncluded(); // Include player rotation direction
                   boolean floatNumbers = LunartweaksClient.CONFIG.f3fix_section.FloatNumbers(); // Use float format for coordinates
                   String customizableF3C = LunartweaksClient.CONFIG.f3fix_section.CustomizableF3C(); // Custom format template

                   // Obtain current player's XYZ coordinates and yaw rotation
                    double x = player.method_23317();
                    double y = player.method_23318();
                    double z = player.method_23321();
                    float yaw = player.method_36454();
                    String playerName = player.method_5477().getString(); // Get player's name

                   // Format X, Y, Z coordinates as float or integer depending on configuration
                   String coords;
                   if (floatNumbers) {
                       // Locale.ROOT keeps the decimal separator a dot whatever the system locale.
                       coords = String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z);
                   } else {
                       // The int cast truncates toward zero: 3.7 becomes 3 but -3.7 becomes -3,
                       // not -4.
                       coords = String.format("%d %d %d", (int) x, (int) y, (int) z);
                   }

                   // Format player's rotation direction (yaw)
                   String direction = String.format(Locale.ROOT, "%.2f", yaw);

                   // Final clipboard content to be copied
                   String clipboardContent;

                   // Apply custom format if provided
                   if (customizableF3C != null && !customizableF3C.trim().isEmpty()) {
                       // Placeholders are replaced in sequence; any placeholder missing from the
                       // template is simply not inserted.
                       clipboardContent = customizableF3C.replace("%coords%", coords).replace("%player%", playerName);
                       if (directionIncluded) {
                           clipboardContent = clipboardContent.replace("%direction%", direction);
                       } else {
                           // When direction is off, %direction% is removed rather than left in the
                           // copied text.
                           clipboardContent = clipboardContent.replace("%direction%", "");
                       }
                   } else {
                       // Default format: coordinates and direction separated by space
                       if (directionIncluded) {
                           // Example with direction on and integers: "12 64 -3 90.00".
                           clipboardContent = coords + " " + direction;
                       } else {
                           clipboardContent = coords;
                       }
                   }

                   // GLFW handle of the window to copy the text from
                   long window = client.method_22683().method_4490();

                   // Perform the copy to the system clipboard
                   GLFW.glfwSetClipboardString(window, clipboardContent);

                   // Notify in chat and cancel original F3+C behavior
                    player.method_7353(class_2561.method_30163("§e§l[DEBUG] §7Copied: " + clipboardContent), false);
                   // Returning true (which also cancels) only after the copy keeps the original
                   // F3+C from also running, and releasing F3 leaves the debug screen alone.
                   cir.setReturnValue(true);
               }
            }
        }
    }
}
