/*
 * Counts mouse clicks for the CPS widget by injecting at the head of class_312's method_1601: each
 * GLFW press of the left or right button calls the matching counter, while releases and other
 * buttons fall through.
 */
package me.sage.lunartweaks.client.mixin;

import me.sage.lunartweaks.client.render.hud.HudManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11910;
import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands every mouse button press to the CPS widget; releases are not counted.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin {

    @Inject(method = "method_1601", at = @At("HEAD"))
    private void onMouseButton(long window, class_11910 input, int action, CallbackInfo ci) {
        // Only presses count, so a click and its release add one, not two.
        if (action != GLFW.GLFW_PRESS) return;
        if (input.comp_4801() == GLFW.GLFW_MOUSE_BUTTON_LEFT) HudManager.CPS_WIDGET.onLeftClick();
        else if (input.comp_4801() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) HudManager.CPS_WIDGET.onRightClick();
    }
}
