/*
 * Plugin entry point for timed flight. onEnable writes the default config, puts the instance in
 * the static plugin field that the command, completer and listeners read, builds the player cache,
 * makes sure players.yml exists, registers the timedfly command and the join and quit listeners,
 * and starts the clock task. Player records live in the in-memory players.yml configuration, and
 * saveConfigFile writes it to disk. onDisable first copies every cached player's fly time and
 * flight flag into that configuration.
 */
package pl.renvevio.tTimedFly;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import pl.renvevio.tTimedFly.cache.Cache;
import pl.renvevio.tTimedFly.commands.TimeFlyCommand;
import pl.renvevio.tTimedFly.commands.completers.TimeFlyCompleter;
import pl.renvevio.tTimedFly.listeners.PlayerJoinListener;
import pl.renvevio.tTimedFly.listeners.PlayerLeaveListener;
import pl.renvevio.tTimedFly.tasks.ClockTask;

public final class TTimedFly extends JavaPlugin {

    /**
     * Null until onEnable runs; other classes reach the plugin and its cache only through this
     * field.
     */
    public static TTimedFly plugin;

    private final File playersFile = new File(this.getDataFolder(), "players.yml");
    /**
     * Loaded once when the plugin object is built, so later reads and writes go to this copy and
     * reach disk only through saveConfigFile.
     */
    private final FileConfiguration playersListFile = YamlConfiguration.loadConfiguration(playersFile);

    public File getPlayersFile() { return playersFile;}

    public FileConfiguration getPlayersListFile() { return playersListFile;}

    public Logger log = Bukkit.getLogger();

    private Cache cache;

    @Override
    public void onEnable() {
        log.info("[TimedFly] Starting TimedFly plugin...");
        this.saveDefaultConfig();
        // Set before the command and listeners are registered, since their handlers read this
        // field.
        plugin = this;
        cache = new Cache();

        if(!playersFile.exists()) {
            this.saveResource("players.yml",false);
            log.warning("Plugin folder did not contain \"players.yml\", file was created! ");
        }

        //Setting up commands
        Objects.requireNonNull(getCommand("timedfly")).setExecutor(new TimeFlyCommand());
        Objects.requireNonNull(this.getCommand("timedfly")).setTabCompleter(new TimeFlyCompleter());

        //Registering events
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerLeaveListener(), this);

        //Starting the task
        BukkitRunnable runnable = new ClockTask();
        // No start delay and a period of 20 ticks, which is once per second at the normal tick
        // rate.
        runnable.runTaskTimer(this, 0, 20);

        log.info("[TimedFly] Successfully started TimedFly plugin.");
    }

    @Override
    public void onDisable() {
        // The cached players' state is written back to players.yml, as on quit, before the
        // listeners are removed.
        for (pl.renvevio.tTimedFly.object.Player player : cache.getPlayerList()) {
            playersListFile.set("players." + player.getName() + ".fly_time", player.getFlyTime());
            playersListFile.set("players." + player.getName() + ".has_fly_enabled", player.hasFlyEnabled());
        }
        saveConfigFile();
        HandlerList.unregisterAll(this);
    }

    public Cache getCache() {
        return cache;
    }

    /**
     * True only when Integer.parseInt accepts the text, so "12" and "-3" pass while "1.5", "abc"
     * or a value past the int range fail.
     */
    public boolean isStringInt(String s) {
        try
        {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException ex)
        {
            return false;
        }
    }

    public void saveConfigFile() {
        try {
            playersListFile.save(playersFile);
        } catch (IOException e) {
            // A failed write is rethrown unchecked, so the calling command or event handler stops
            // there.
            throw new RuntimeException(e);
        }
    }

}
