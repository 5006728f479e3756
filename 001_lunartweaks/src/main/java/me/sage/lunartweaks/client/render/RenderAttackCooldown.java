/*
 * Draws a 16x2 bar centred 10 pixels below the screen middle while the player's attack cooldown is
 * below full. The bar is a faint dark track with a fill whose width follows the cooldown progress.
 * The fill color is parsed from a hex string in the crosshair config, and its alpha byte is then
 * replaced with a fixed value.
 */
package me.sage.lunartweaks.client.render;

import me.sage.lunartweaks.client.LunartweaksClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class RenderAttackCooldown {

    private static final class_2960 COOLDOWN_LAYER = class_2960.method_60655("lunartweaks", "attack_cooldown_custom");

    public static void render(class_332 context, float attackCooldownProgress, int screenWidth, int screenHeight) {

        boolean isCooldownEnabled = LunartweaksClient.CONFIG.crosshair_section.ShowCrosshairCooldown();

        if (!isCooldownEnabled) return;

        String cooldownColorHex = LunartweaksClient.CONFIG.crosshair_section.CrosshairCooldownHexInt();
        int cooldownColor;

        try {
            // Parsed as bare unsigned hex, so eight digits with a high alpha byte fit. "#FF0000" or
            // an empty string throw and fall back to white.
            cooldownColor = Integer.parseUnsignedInt(cooldownColorHex, 16);
        } catch (NumberFormatException e) {
            cooldownColor = 0xFFFFFF;
        }

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;

        float cooldownProgress = client.field_1724.method_7261(0.0f);

        // At 1.0 the cooldown is complete and nothing is drawn.
        if (cooldownProgress < 1.0f) {
            int barWidth = 16;
            int barHeight = 2;

            // The cast truncates, so progress 0.5 fills 8 pixels and 0.99 fills 15. The fill never
            // reaches the full 16 pixels while the bar is shown.
            int filledWidth = (int)(barWidth * cooldownProgress);

            int centerX = screenWidth / 2;
            int centerY = screenHeight / 2;

            // On a 1920-wide screen barX is 960 - 8 = 952, so the bar spans 952 to 968.
            int barX = centerX - (barWidth / 2);
            int barY = centerY + 10;

            int bgColor = 0x33000000;
            context.method_25294(barX, barY, barX + barWidth, barY + barHeight, bgColor);

            // Any alpha in the config string is discarded, so FF00FF00 becomes 9900FF00 and the
            // fallback 0xFFFFFF becomes 99FFFFFF.
            int transparentColor = (cooldownColor & 0x00FFFFFF) | 0x99000000;

            context.method_25294(barX, barY, barX + filledWidth, barY + barHeight, transparentColor);
        }
    }
}
