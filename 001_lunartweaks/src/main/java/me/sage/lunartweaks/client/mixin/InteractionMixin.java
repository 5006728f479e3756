/*
 * Runs at the head of class_636.method_2918 for each attack on an entity. When the target is a
 * class_1511 and crystalOptimizer is on, it asks CrystalData.canDestroyCrystal whether the hit
 * counts and, if so, removes that entity on the client before the original method continues. The
 * time the removal took is stored in CrystalData.lastRemovalTime. The injection never cancels, so
 * the original attack logic always runs afterward.
 */
package me.sage.lunartweaks.client.mixin;

import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.util.CrystalData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1511;
import net.minecraft.class_1657;
import net.minecraft.class_5712;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public class InteractionMixin {

    @Inject(method = "method_2918", at = @At("HEAD"))
    private void onAttackEntity(class_1657 player, class_1297 target, CallbackInfo ci) {
        if (target instanceof class_1511) {
            if (!LunartweaksClient.CONFIG.other_section.crystalOptimizer()) return;
            if (CrystalData.canDestroyCrystal(player)) {

                long startTime = System.nanoTime();

                // Remove the crystal client-side right away
                target.method_5650(class_1297.class_5529.field_26998);
                target.method_32876(class_5712.field_37676);

                long durationNs = System.nanoTime() - startTime;
                // Dividing the nanoTime difference by 1_000_000.0 gives fractional milliseconds,
                // for example 250000 ns is stored as 0.25.
                CrystalData.lastRemovalTime = durationNs / 1_000_000.0;
            }

        }

    }
}
