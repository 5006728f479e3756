// Stand-in for Fabric API's ClientTickEvents (end of a client tick).
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    /**
     * START_CLIENT_TICK, present in Fabric API, is absent here.
     */
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>((List<EndTick> listeners) -> client -> {
        for (EndTick listener : List.copyOf(listeners)) listener.onEndTick(client);
    });

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
