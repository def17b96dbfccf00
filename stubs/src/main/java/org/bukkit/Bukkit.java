// Stand-in for the server API's static entry point, answered by the running stand-in Server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Logger getLogger() {
        return Logger.getLogger("Server");
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static Player getPlayerExact(String name) {
        return server.players.get(name);
    }

    /**
     * Exact name only; Bukkit also matches a name prefix.
     */
    public static Player getPlayer(String name) {
        return getPlayerExact(name);
    }
}
