// Stand-in for the server API's plug-in manager: hands each event to the listener methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    /** Each registered @EventHandler method with its listener. */
    public final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    /** The plug-in that registered each listener. */
    public final Map<Listener, JavaPlugin> owners = new HashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        owners.put(listener, plugin);
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    public void callEvent(Object event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    // A handler's exception ends the event here; the server logs it and goes on.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
