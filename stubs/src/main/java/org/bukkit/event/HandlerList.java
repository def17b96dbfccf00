// Stand-in for the server API's handler list.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class HandlerList {
    /** Removes the listeners that this plug-in registered. */
    public static void unregisterAll(JavaPlugin plugin) {
        PluginManager manager = Bukkit.getPluginManager();
        manager.handlers.removeIf(handler -> manager.owners.get(handler.getKey()) == plugin);
    }
}
