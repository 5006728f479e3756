package me.sage.qol.client.render;

import me.sage.qol.client.LunartweaksClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Renders the attack cooldown indicator as a horizontal progress bar under the crosshair.
 */
@Environment(EnvType.CLIENT)
public class RenderAttackCooldown {
    // Using a distinct identifier for the cooldown indicator.
    private static final class_2960 COOLDOWN_LAYER = class_2960.method_60655("lunartweaks", "attack_cooldown_custom");

    /**
     * Draws nothing when disabled, when there is no client or player, or once the player's
     * cooldown reaches 1.0. Progress is read from the player on each call.
     */
    public static void render(class_332 context, float attackCooldownProgress, int screenWidth, int screenHeight) {
        // Retrieve configuration for the cooldown indicator.
        boolean isCooldownEnabled = LunartweaksClient.CONFIG.crosshair_section.ShowCrosshairCooldown();
        if (!isCooldownEnabled) return;

        String cooldownColorHex = LunartweaksClient.CONFIG.crosshair_section.CrosshairCooldownHexInt();
        int cooldownColor;

        try {
            // The config holds bare hex digits, e.g. "FF0000" gives 0xFF0000; parsed unsigned, so
            // eight digits with a high alpha byte fit. Any alpha bits are dropped further down.
            cooldownColor = Integer.parseUnsignedInt(cooldownColorHex, 16);
        } catch (NumberFormatException e) {
            cooldownColor = 0xFFFFFF; // Fallback to white if parsing fails.
        }

        // Get the Minecraft client and verify player existence.
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;

        // Calculate attack cooldown progress using tick delta.
        float cooldownProgress = client.field_1724.method_7261(0.0F);
        if (cooldownProgress < 1.0F) {
            // Bar dimensions and offset.
            int barWidth = 16;
            int barHeight = 2;
            // The cast truncates: progress 0.5 fills (int)(16 * 0.5) = 8 pixels, and 0.99 fills
            // 15.
            int filledWidth = (int) (barWidth * cooldownProgress);

            // Center the bar beneath the crosshair.
            int centerX = screenWidth / 2;
            int centerY = screenHeight / 2;
            int barX = centerX - (barWidth / 2);
            // The crosshair reaches 7 pixels below center, so the bar sits 3 pixels under its
            // bottom edge.
            int barY = centerY + 10;

            // Draw a translucent background for the entire bar.
            context.method_25294(barX, barY, barX + barWidth, barY + barHeight, 0x33000000);
            // Forces alpha 0x99 over the configured RGB, e.g. 0xFF0000 becomes 0x99FF0000. It must
            // be drawn after the background so it layers on top.
            int transparentColor = (cooldownColor & 0xFFFFFF) | (0x99 << 24);
            context.method_25294(barX, barY, barX + filledWidth, barY + barHeight, transparentColor);
        }
    }
}
