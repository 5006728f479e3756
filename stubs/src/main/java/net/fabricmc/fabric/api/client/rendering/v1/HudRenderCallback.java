// Stand-in for Fabric API's HudRenderCallback: called each frame after the game's HUD.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>((List<HudRenderCallback> listeners) -> (context, tickCounter) -> {
        for (HudRenderCallback listener : List.copyOf(listeners)) listener.onHudRender(context, tickCounter);
    });

    void onHudRender(class_332 context, class_9779 tickCounter);
}
