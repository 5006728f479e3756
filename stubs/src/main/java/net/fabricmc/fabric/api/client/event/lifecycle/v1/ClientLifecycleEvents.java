// Stand-in for Fabric API's ClientLifecycleEvents (client started).
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientLifecycleEvents {
    /**
     * CLIENT_STOPPING, present in Fabric API, is absent here.
     */
    public static final Event<ClientStarted> CLIENT_STARTED = new Event<>((List<ClientStarted> listeners) -> client -> {
        for (ClientStarted listener : List.copyOf(listeners)) listener.onClientStarted(client);
    });

    @FunctionalInterface
    public interface ClientStarted {
        void onClientStarted(class_310 client);
    }
}
