// Stand-in for the game server that hosts the plug-in, not the real server: it loads the plug-in
// through its plugin.yml, joins and quits players, runs the commands they type and ticks the clock.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final PluginManager pluginManager = new PluginManager();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    /** The repeating tasks, each ticked once a server tick. */
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    private final File pluginsFolder;
    /** plugins/<name> of the loaded plug-in, set before its main class is created. */
    public File dataFolder;
    private JavaPlugin plugin;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    /** Loads the plug-in whose plugin.yml the loader holds: registers its commands, creates its main class, enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        dataFolder = new File(pluginsFolder, (String) description.get("name"));
        ((Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of()))
                .forEach((name, command) -> commands.put(name, new PluginCommand(name, command.get("usage"))));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player join(String name, String... permissions) {
        Player player = new Player(name, Set.of(permissions));
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        pluginManager.callEvent(new PlayerQuitEvent(players.get(name)));
        players.remove(name);
    }

    /** Runs a command line that the player typed, such as "/timedfly get Alex". */
    public void dispatch(String name, String line) {
        String[] words = line.substring(1).split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            players.get(name).sendMessage("Unknown command.");
        } else {
            // No plugin.yml permission check, unlike the server, which refuses before the executor
            // runs.
            command.execute(players.get(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Completes the last word of a typed line; "/timedfly " asks for the first argument. */
    public List<String> tabComplete(String name, String line) {
        String[] words = line.substring(1).split(" ", -1);
        List<String> completions = commands.get(words[0].toLowerCase())
                .tabComplete(players.get(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        return completions != null ? completions : getOnlinePlayers().stream().map(Player::getName).toList();
    }

    /** Advances the clock by this many ticks, twenty a second. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tasks.forEach(BukkitRunnable::tick);
        }
    }

    public void stop() {
        // Only calls onDisable; the server also cancels the plug-in's tasks and removes its
        // listeners.
        plugin.onDisable();
    }

    /** Loads the plug-in jar named by the argument with plugins/ here, then runs the lines typed on standard input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ");
            switch (words[0]) {
                case "" -> { }
                case "join" -> server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
                case "quit" -> server.quit(words[1]);
                case "tick" -> server.tick(Integer.parseInt(words[1]));
                case "tab" -> System.out.println(server.tabComplete(words[1], line.split(" ", 3)[2]));
                default -> server.dispatch(words[0], line.substring(words[0].length() + 1));
            }
        }
        server.stop();
    }
}
