// Stand-in for Fabric API's ClientTickEvents (Fabric API is not served here): the stand-in client fires
// END_CLIENT_TICK at the end of each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    public interface EndTick {
        void onEndTick(class_310 client);
    }

    public static final class Event {
        private final List<EndTick> listeners = new CopyOnWriteArrayList<>();

        public void register(EndTick listener) {
            listeners.add(listener);
        }

        public void fire(class_310 client) {
            listeners.forEach(listener -> listener.onEndTick(client));
        }
    }
}
