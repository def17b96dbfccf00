/*
 * On quit, copies the cached player's fly time and flight flag into players.yml, saves it, and
 * drops the player from the cache.
 */
package pl.renvevio.tTimedFly.listeners;

import static pl.renvevio.tTimedFly.TTimedFly.plugin;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveListener implements Listener {
    @EventHandler
    public void onEvent(PlayerQuitEvent e) {
        FileConfiguration config = plugin.getPlayersListFile();
        Player p = e.getPlayer();
        pl.renvevio.tTimedFly.object.Player player = plugin.getCache().getPlayer(p.getName());
        config.set("players." + p.getName() + ".fly_time", player.getFlyTime());
        config.set("players." + p.getName() + ".has_fly_enabled", player.hasFlyEnabled());
        plugin.saveConfigFile();
        // Removed only after the save, since the values above are read from this cached record.
        plugin.getCache().getPlayerList().remove(player);
    }
}
