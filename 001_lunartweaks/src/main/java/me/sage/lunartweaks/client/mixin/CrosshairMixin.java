/*
 * Replaces the drawing done by class_329.method_1736 when the better-crosshair option is on. The
 * head injection reads the crosshair config and, if HideCrosshairOnF5 is set and the view check
 * fails, cancels without drawing. Otherwise it draws the configured crosshair through
 * CrosshairRender and, if enabled, the cooldown bar through RenderAttackCooldown, then cancels so
 * the original drawing is skipped. With no player, or with the option off, it returns without
 * cancelling and the original method runs unchanged.
 */
package me.sage.lunartweaks.client.mixin;

import me.sage.lunartweaks.client.LWConfig;
import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.render.CrosshairRender;
import me.sage.lunartweaks.client.render.RenderAttackCooldown;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class CrosshairMixin {

    @Inject(
            method = "method_1736",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onRenderCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // The player is needed later for the cooldown value, so without one the whole replacement
        // is skipped.
        if (client.field_1724 == null) return;
        LWConfig.Crosshair_section config = LunartweaksClient.CONFIG.crosshair_section;

        if (!config.BetterCrosshairEnabled()) return;

        // Hide the crosshair entirely outside first-person view
        if (config.HideCrosshairOnF5() && !client.field_1690.method_31044().method_31034()) {
            ci.cancel();
            return;
        }

        class_1041 window = client.method_22683();
        int width = window.method_4486();
        int height = window.method_4502();
        int crosshairTintColor = CrosshairRender.getMainColor();

        Matrix3x2fStack matrices = context.method_51448();
        // This push is paired with the pop before the cancel, and CrosshairRender pushes and pops
        // its own matrix inside it for the custom grid, so the stack is left balanced.
        matrices.pushMatrix();

        // Render the crosshair
        CrosshairRender.render(context, width, height, crosshairTintColor);

        // Render the cooldown bar
        if (config.ShowCrosshairCooldown()) {
            float progress = client.field_1724.method_7261(0.0f);
            RenderAttackCooldown.render(context, progress, width, height);
        }

        matrices.popMatrix();

        // The cancel comes only after drawing, so the original crosshair is replaced rather than
        // drawn on top of.
        ci.cancel();
    }
}
