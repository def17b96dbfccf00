/*
 * Drives the TTimedFly plug-in through a server object built anew for each test: it loads the
 * plug-in from the plugin.yml on the test class path, then joins and quits players, runs their
 * /timedfly lines and advances the clock in ticks. Checks read back what each player received in
 * order, the flight flags on the player objects, the cached fly time through TTimedFly.plugin, and
 * players.yml reloaded from disk. Twenty ticks make one second, so tick(40) takes two seconds off
 * a flying player's time.
 */
package pl.renvevio.tTimedFly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in in the stand-in server, loaded through its plugin.yml as the server loads it.
 */
class TTimedFlyTest {

    /**
     * A new empty folder for each test, so every test starts with no config.yml or players.yml and
     * the plug-in writes its defaults again.
     */
    @TempDir
    File plugins;
    Server server;

    @BeforeEach
    void start() throws Exception {
        // The server must exist before load, since its constructor sets the static server that the
        // plug-in base class reads its data folder from while being created.
        server = new Server(plugins);
        server.load(getClass().getClassLoader());
    }

    /**
     * Reloaded on each call so an assertion sees what the plug-in last saved, not an earlier copy.
     */
    FileConfiguration playersFile() {
        return YamlConfiguration.loadConfiguration(new File(plugins, "TTimedFly/players.yml"));
    }

    /**
     * Only for online players: the cache gives null for anyone else, and this would then throw.
     */
    int cachedTime(String name) {
        return TTimedFly.plugin.getCache().getPlayer(name).getFlyTime();
    }

    @Test
    void startWritesTheDefaultFilesAndRegistersTheCommand() {
        assertTrue(new File(plugins, "TTimedFly/config.yml").isFile());
        assertTrue(new File(plugins, "TTimedFly/players.yml").isFile());
        assertNotNull(server.getPluginCommand("timedfly"));
    }

    @Test
    void joinGivesNewPlayersTheDefaultTimeAndReturningPlayersTheirSavedState() {
        server.join("Alex", "TTimedFly.fly");
        // A first join saves the default 300 seconds at once, before any quit.
        assertEquals(300, playersFile().getInt("players.Alex.fly_time"));
        server.dispatch("Alex", "/timedfly");
        // Forty ticks while flying are two seconds, so 300 becomes 298, as checked after the
        // rejoin.
        server.tick(40);
        server.quit("Alex");
        // The rejoin gives a new player object with no permissions, yet flight comes back on with
        // its message, taken from the state saved on quit.
        Player alex = server.join("Alex");
        assertEquals(298, cachedTime("Alex"));
        assertTrue(alex.getAllowFlight() && alex.isFlying());
        assertEquals(List.of("§aFlight turned on."), alex.received);
    }

    @Test
    void toggleNeedsPermissionAndTimeLeft() {
        Player admin = server.join("Admin", "TTimedFly.*");
        Player alex = server.join("Alex", "TTimedFly.fly");
        Player guest = server.join("Guest");
        server.dispatch("Alex", "/timedfly");
        assertTrue(alex.getAllowFlight() && alex.isFlying());
        server.dispatch("Alex", "/timedfly");
        assertFalse(alex.getAllowFlight() || alex.isFlying());
        // Zero is accepted as a time, and with it Alex's next toggle is refused.
        server.dispatch("Admin", "/timedfly set Alex 0");
        server.dispatch("Alex", "/timedfly");
        server.dispatch("Guest", "/timedfly");
        assertFalse(alex.getAllowFlight() || guest.getAllowFlight());
        assertEquals(List.of("§aFlight turned on.", "§cFlight turned off.", "§cYou have no fly time left."), alex.received);
        assertEquals(List.of("§aSet Alex's fly time to 0s (online)."), admin.received);
        // Without the permission the command shows nothing: the guest receives no message, not
        // even the usage line.
        assertTrue(guest.received.isEmpty());
    }

    /** Also shows an & code and a &#RRGGBB colour reaching the player translated. */
    @Test
    void getShowsTheLiveTimeOfOnlinePlayersAndTheSavedTimeOfOfflinePlayers() {
        Player admin = server.join("Admin", "TTimedFly.*");
        server.join("Bo");
        server.quit("Bo");
        server.dispatch("Admin", "/timedfly get");
        server.dispatch("Admin", "/timedfly");
        // Sixty ticks are three seconds, so the admin's live time reads 297 while offline Bo still
        // shows the saved 300.
        server.tick(60);
        server.dispatch("Admin", "/timedfly get Admin");
        server.dispatch("Admin", "/timedfly get Bo");
        server.dispatch("Admin", "/timedfly get Nobody");
        // A &#RRGGBB colour arrives as §x followed by each of its six digits behind a §, and an &
        // code as § with the same letter.
        assertEquals(List.of("§eUsage: /timedfly get <player>", "§aFlight turned on.",
                "§x§5§5§F§F§F§FAdmin §7(online) has 297s of fly time left.",
                "§eBo §7(offline) has 300s of fly time left.", "§cThat player does not exist."), admin.received);
    }

    @Test
    void setChangesTheCacheOfOnlinePlayersAndTheFileOfOfflinePlayers() {
        Player admin = server.join("Admin", "TTimedFly.*");
        server.join("Bo");
        server.quit("Bo");
        server.dispatch("Admin", "/timedfly set Admin 7");
        server.dispatch("Admin", "/timedfly set Bo 9");
        server.dispatch("Admin", "/timedfly set Nobody 9");
        // A time that is not a whole number gets its error message and then the usage line, which
        // the command sends when the executor returns false.
        server.dispatch("Admin", "/timedfly set Bo x");
        assertEquals(7, cachedTime("Admin"));
        // Admin's change is read from the cache and Bo's from the file, since an online player's
        // state stays in memory until quit.
        assertEquals(9, playersFile().getInt("players.Bo.fly_time"));
        assertEquals(List.of("§aSet Admin's fly time to 7s (online).", "§aSet Bo's fly time to 9s (offline).",
                "§cThat player does not exist.", "§cThe time must be a whole number.",
                "/timedfly [get|set <player> [time]]"), admin.received);
    }

    @Test
    void setOfAnOfflinePlayerShowsNoSuccessWhenTheSaveFails() {
        Player admin = server.join("Admin", "TTimedFly.*");
        server.join("Bo");
        server.quit("Bo");
        File file = new File(plugins, "TTimedFly/players.yml");
        // Replacing players.yml with a folder makes the save fail; the error escapes the dispatch
        // and no success line arrives, so that message is sent only after a save.
        assertTrue(file.delete() && file.mkdir());
        assertThrows(RuntimeException.class, () -> server.dispatch("Admin", "/timedfly set Bo 9"));
        assertTrue(admin.received.isEmpty());
    }

    @Test
    void tabCompletesSubcommandsThenOnlineNames() {
        server.join("Admin", "TTimedFly.*");
        server.join("Bo");
        // The trailing space is kept as one empty argument, so the completer is asked for the
        // first word; names then come in join order.
        assertEquals(List.of("set", "get"), server.tabComplete("Admin", "/timedfly "));
        assertEquals(List.of("Admin", "Bo"), server.tabComplete("Admin", "/timedfly get "));
    }

    @Test
    void clockCountsDownWhileFlyingWarnsAndTurnsFlightOffAfterZero() {
        Player admin = server.join("Admin", "TTimedFly.*");
        server.dispatch("Admin", "/timedfly set Admin 6");
        // With flight off the clock leaves the time at 6.
        server.tick(100);
        assertEquals(6, cachedTime("Admin"));
        server.dispatch("Admin", "/timedfly");
        server.tick(20);
        // Index 2 follows the set reply and the flight-on message: the first flying second took 6
        // to 5.
        assertEquals("title §6Fly time / §e5s left", admin.received.get(2));
        server.tick(100);
        // Five more seconds take 5 down to 0: titles for 4, 3, 2 and 1 fill indexes 3 to 6, and at
        // 0 the up title and the run-out message land at 7 and 8.
        assertEquals(List.of("title §cFly time is up / §70s left", "§cYour fly time ran out, flight is off."),
                admin.received.subList(7, 9));
        // Flight is still allowed at zero; it goes off on the following second.
        assertTrue(admin.getAllowFlight());
        server.tick(20);
        assertFalse(admin.getAllowFlight() || admin.isFlying());
    }

    @Test
    void quitWritesTheCachedStateAndLeavesTheCache() {
        server.join("Alex", "TTimedFly.fly");
        server.dispatch("Alex", "/timedfly");
        server.tick(20);
        server.quit("Alex");
        // One flying second leaves 299, written on quit together with the flag that flight was on.
        assertEquals(299, playersFile().getInt("players.Alex.fly_time"));
        assertTrue(playersFile().getBoolean("players.Alex.has_fly_enabled"));
        assertNull(TTimedFly.plugin.getCache().getPlayer("Alex"));
    }

    /** A listener of another plug-in on the same server. */
    public static class OtherListener implements Listener {
        final List<String> joined = new ArrayList<>();

        @EventHandler
        public void onJoin(PlayerJoinEvent event) {
            joined.add(event.getPlayer().getName());
        }
    }

    @Test
    void stopWritesTheTimesOfOnlinePlayersAndLeavesOtherPluginsListening() {
        OtherListener other = new OtherListener();
        // An anonymous plug-in owns this listener, so its owner differs from TTimedFly.
        Bukkit.getPluginManager().registerEvents(other, new JavaPlugin() { });
        server.join("Alex", "TTimedFly.fly");
        server.dispatch("Alex", "/timedfly");
        server.tick(20);
        // Stopping saves the online players' state as a quit does.
        server.stop();
        assertEquals(299, playersFile().getInt("players.Alex.fly_time"));
        assertTrue(playersFile().getBoolean("players.Alex.has_fly_enabled"));
        server.join("Bo");
        // Bo's join after the stop still reaches the other listener, so stopping TTimedFly leaves
        // another plug-in's listener registered.
        assertEquals(List.of("Alex", "Bo"), other.joined);
    }
}
