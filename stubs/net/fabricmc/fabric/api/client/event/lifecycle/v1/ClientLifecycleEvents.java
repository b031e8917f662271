package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/** Stand-in for the Fabric API's client lifecycle events: the client stopping. */
public final class ClientLifecycleEvents {
    /**
     * Fabric also defines CLIENT_STARTED.
     */
    public static final Event<ClientStopping> CLIENT_STOPPING = new Event<>(handlers -> client -> {
        for (ClientStopping handler : handlers) handler.onClientStopping(client);
    });

    public interface ClientStopping {
        void onClientStopping(class_310 client);
    }
}
