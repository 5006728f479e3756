// Stand-in for Minecraft's InGameHud (class_329): draws the crosshair, then the mods' HUD callbacks.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.impl.launch.knot.Mixins;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_329 {
    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        method_1736(context, tickCounter);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    /** The game's crosshair: 15x15 at the centre, in first person only. */
    private void method_1736(class_332 context, class_9779 tickCounter) {
        CallbackInfo ci = Mixins.head(this, "method_1736", false, context, tickCounter);
        if (ci != null) return;
        if (!client.field_1690.method_31044().method_31034()) return;
        class_1041 window = client.method_22683();
        context.method_25290(class_10799.field_56883, class_2960.method_60654("textures/gui/sprites/hud/crosshair.png"), (window.method_4486() - 15) / 2, (window.method_4502() - 15) / 2, 0.0F, 0.0F, 15, 15, 15, 15);
    }
}
