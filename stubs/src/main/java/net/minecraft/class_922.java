// Stand-in for Minecraft's LivingEntityRenderer (class_922): the game shows no label for the player
// the camera follows.
package net.minecraft;

import net.fabricmc.loader.impl.launch.knot.Mixins;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class class_922 {
    public boolean method_4055(class_1309 entity, double squaredDistanceToCamera) {
        CallbackInfoReturnable<Boolean> cir = Mixins.head(this, "method_4055", true, entity, squaredDistanceToCamera);
        if (cir != null) return cir.getReturnValueZ();
        return class_310.method_1498() && entity != class_310.method_1551().field_1724;
    }
}
