/*
 * Overrides the result of class_922.method_4055 for the local player's own entity while
 * nameTagOnF5 is on, returning whatever class_310.method_1498 reports. Every other entity, or
 * every entity when the option is off, falls through to the original check unchanged.
 */
package me.sage.lunartweaks.client.mixin;

import me.sage.lunartweaks.client.LunartweaksClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public class NametagMixin {

    @Inject(method = "method_4055", at = @At("HEAD"), cancellable = true)
    private void viewOwnLabel(class_1309 entity, double squaredDistanceToCamera, CallbackInfoReturnable<Boolean> cir) {
        if (cir.isCancelled()) return;
        if (!LunartweaksClient.CONFIG.other_section.nameTagOnF5()) return;
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;

        // Show the local player's own name tag whenever the HUD is visible
        if (player != null && entity == player) {
            cir.setReturnValue(class_310.method_1498());
        }
    }
}
