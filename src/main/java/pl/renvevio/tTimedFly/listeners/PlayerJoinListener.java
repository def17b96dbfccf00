/*
 * On join, builds a cached player record from players.yml, or creates one with the configured
 * default time for a name not yet in the file, and turns flight back on if the record says it was
 * enabled.
 */
package pl.renvevio.tTimedFly.listeners;

import static pl.renvevio.tTimedFly.TTimedFly.plugin;
import static pl.renvevio.tTimedFly.utils.ColorUtil.hexColor;

import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    private boolean playerExists = false;

    @EventHandler
    public void onEvent(PlayerJoinEvent e) {
        // The flag is a field shared across joins, so it must be reset here or a returning
        // player's true would carry over to the next new player.
        playerExists = false;
        FileConfiguration config = plugin.getPlayersListFile();
        Player p = e.getPlayer();
        pl.renvevio.tTimedFly.object.Player player = new pl.renvevio.tTimedFly.object.Player(p.getName());
        // The section is missing while no player has been stored yet.
        if(config.getConfigurationSection("players") != null) {
            for (String s : Objects.requireNonNull(config.getConfigurationSection("players")).getKeys(false)) {
                if (s.equals(p.getName())) {
                    playerExists = true;
                    break;
                }
            }
        }
        // A new player's record is written and saved at once, with flight off.
        if(!playerExists){
            int defaultFlyTimeForNewPlayers = plugin.getConfig().getInt("default_fly_time");
            player.setFlyTime(defaultFlyTimeForNewPlayers);
            player.setHasFlyEnabled(false);
            config.set("players." + p.getName() + ".fly_time", defaultFlyTimeForNewPlayers);
            config.set("players." + p.getName() + ".has_fly_enabled", false);
            plugin.saveConfigFile();
        } else {
            int flyTime = config.getInt("players." + p.getName() + ".fly_time");
            boolean hasFlyEnabled = config.getBoolean("players." + p.getName() + ".has_fly_enabled");
            player.setFlyTime(flyTime);
            player.setHasFlyEnabled(hasFlyEnabled);
        }
        // Added before the getPlayer call below, which needs the record in the cache.
        plugin.getCache().getPlayerList().add(player);
        if(player.hasFlyEnabled()) {
            p.setAllowFlight(true);
            p.setFlying(true);
            plugin.getCache().getPlayer(p.getName()).setHasFlyEnabled(true);
            p.sendMessage(hexColor(plugin.getConfig().getString("messages.fly_turned_on")));
        }
    }
}
