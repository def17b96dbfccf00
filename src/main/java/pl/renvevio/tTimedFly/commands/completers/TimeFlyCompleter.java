/*
 * Suggests set and get for the first argument, and the names of online players for the second
 * after set or get, only to holders of TTimedFly.*.
 */
package pl.renvevio.tTimedFly.commands.completers;

import static pl.renvevio.tTimedFly.TTimedFly.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TimeFlyCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        if(args.length == 1 && commandSender.hasPermission("TTimedFly.*")) {
            return List.of("set", "get");
        }
        if(args.length == 2 && (args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("get")) && commandSender.hasPermission("TTimedFly.*")) {
            List<String> list = new ArrayList<>();
            plugin.getServer().getOnlinePlayers().forEach(player -> list.add(player.getName()));
            return list;
        }
        // Returning null leaves completion to Bukkit's default handling.
        return null;
    }

}
