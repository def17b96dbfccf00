// Stand-in for the server API's handler list.
package org.bukkit.event;

import org.bukkit.Bukkit;

public final class HandlerList {
    public static void unregisterAll() {
        Bukkit.getPluginManager().handlers.clear();
    }
}
