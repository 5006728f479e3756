package me.sage.qol.client.mixin;

import me.sage.qol.client.LunartweaksClient;
import me.sage.qol.client.render.CrosshairRender;
import me.sage.qol.client.render.RenderAttackCooldown;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class CrosshairMixin {

    // Injects at the beginning of renderCrosshair to cancel original drawing and apply custom render
    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void onRenderCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        class_310 client = class_310.method_1551();

        // Verifica si la opción de crosshair mejorado está activada
        if (!LunartweaksClient.CONFIG.crosshair_section.BetterCrosshairEnabled()) {
            // Returning without ci.cancel() lets the original renderCrosshair run.
            return; // Deja que el juego dibuje el crosshair original
        }

        // Verifica si el crosshair debe ocultarse en F5 (tercera persona)
        if (LunartweaksClient.CONFIG.crosshair_section.HideCrosshairOnF5() &&
                !client.field_1690.method_31044().method_31034()) {
            // This return also skips ci.cancel(), so the original crosshair drawing continues.
            return;
        }

        // Obtiene la ventana y el matriz para transformaciones de renderizado
        class_1041 window = client.method_22683();
        class_4587 matrices = context.method_51448();
        // This push must stay paired with the pop below; any early return added between them has
        // to pop first.
        matrices.method_22903();

        // Renderiza el crosshair personalizado
        CrosshairRender.render(context, window.method_4486(), window.method_4502());

        // Renderiza el indicador de cooldown de ataque si está activado
        if (LunartweaksClient.CONFIG.crosshair_section.ShowCrosshairCooldown()) {
            // Drawn after the crosshair so the cooldown indicator renders over it.
            RenderAttackCooldown.render(context, client.field_1724.method_7261(0.0F),
                    window.method_4486(), window.method_4502());
        }

        matrices.method_22909();
        // Cancelled only after the custom drawing, so the original crosshair is not drawn as well.
        ci.cancel(); // Cancela el renderizado original del crosshair
    }
}
