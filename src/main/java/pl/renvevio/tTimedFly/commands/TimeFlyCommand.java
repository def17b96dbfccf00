/*
 * Runs the timedfly command for players only. With no arguments, holders of TTimedFly.fly or
 * TTimedFly.* toggle their own flight, which needs positive fly time in the cache. Holders of
 * TTimedFly.* can also get or set a player's fly time. Online players are served from the cache
 * and offline ones from players.yml, which set saves at once. The two permission blocks are
 * checked one after the other, not as alternatives, and each acts on different argument counts.
 */
package pl.renvevio.tTimedFly.commands;

import static pl.renvevio.tTimedFly.TTimedFly.plugin;
import static pl.renvevio.tTimedFly.utils.ColorUtil.hexColor;

import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /timedfly with no arguments to toggle flight, and the get and set subcommands for
 * holders of TTimedFly.*.
 */
public class TimeFlyCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("timedfly")){
            // Console and other non-player senders get false.
            if (sender instanceof Player p) {

                if(p.hasPermission("TTimedFly.*") || p.hasPermission("TTimedFly.fly")){
                    if(args.length == 0){
                        // The sender is assumed to be in the cache, which the join listener fills.
                        int flyTime = plugin.getCache().getPlayer(p.getName()).getFlyTime();
                        // A time of zero or less blocks both turning flight on and turning it off;
                        // the player only gets the not-enough-time message.
                        if(flyTime > 0) {
                            // The toggle follows Bukkit's allow-flight state, and the cached flag
                            // is set to match so that it is saved on quit.
                            if (p.getAllowFlight()) {
                                p.setAllowFlight(false);
                                p.setFlying(false);
                                plugin.getCache().getPlayer(p.getName()).setHasFlyEnabled(false);
                                p.sendMessage(hexColor(plugin.getConfig().getString("messages.fly_turned_off")));
                            } else {
                                p.setAllowFlight(true);
                                p.setFlying(true);
                                plugin.getCache().getPlayer(p.getName()).setHasFlyEnabled(true);
                                p.sendMessage(hexColor(plugin.getConfig().getString("messages.fly_turned_on")));
                            }
                        } else {
                            p.sendMessage(hexColor(plugin.getConfig().getString("messages.not_enough_fly_time")));
                        }
                    }
                }
                if(p.hasPermission("TTimedFly.*")){
                    // A lone get or set only prints the matching usage message.
                    if(args.length == 1){
                        if(args[0].equalsIgnoreCase("get")) {
                            p.sendMessage(hexColor(plugin.getConfig().getString("messages.get_usage")));
                        }
                        if(args[0].equalsIgnoreCase("set")) {
                            p.sendMessage(hexColor(plugin.getConfig().getString("messages.set_usage")));
                        }
                    }
                    if(args.length == 2){
                        if(args[0].equalsIgnoreCase("get")) {
                            // A null cache entry means the player is offline, so the record is
                            // looked up in players.yml instead.
                            if(plugin.getCache().getPlayer(args[1]) == null){
                                // A null here means players.yml holds no entry for that name.
                                if(plugin.getPlayersListFile().getString("players." + args[1]) == null){
                                    p.sendMessage(hexColor(plugin.getConfig().getString("messages.player_does_not_exist")));
                                } else {
                                    p.sendMessage(hexColor(plugin.getConfig().getString("messages.player_has_X_time_left_offline")).replace("{player_name}", args[1]).replace("{time_left}", Objects.requireNonNull(plugin.getPlayersListFile().getString("players." + args[1] + ".fly_time"))));
                                }
                            } else {
                                // For an online player the time comes from the cache, which the
                                // clock is updating.
                                p.sendMessage(hexColor(plugin.getConfig().getString("messages.player_has_X_time_left_online")).replace("{player_name}", args[1]).replace("{time_left}", String.valueOf(plugin.getCache().getPlayer(args[1]).getFlyTime())));
                            }
                        }
                        if(args[0].equalsIgnoreCase("set")) {
                            p.sendMessage(hexColor(plugin.getConfig().getString("messages.set_usage")));
                        }
                    }
                    if(args.length == 3){
                        if(args[0].equalsIgnoreCase("set")) {
                            String player = args[1];
                            // A non-integer time sends a message and returns false, which makes
                            // Bukkit also show the command's usage text.
                            if(plugin.isStringInt(args[2])) {
                                int time = Integer.parseInt(args[2]);
                                if(plugin.getCache().getPlayer(player) == null){
                                    if(plugin.getPlayersListFile().getString("players." + args[1]) == null){
                                        p.sendMessage(hexColor(plugin.getConfig().getString("messages.player_does_not_exist")));
                                    } else {
                                        // For an offline player the new time is written to
                                        // players.yml and saved immediately.
                                        plugin.getPlayersListFile().set("players." + args[1] + ".fly_time", time);
                                        plugin.saveConfigFile();
                                        p.sendMessage(hexColor(Objects.requireNonNull(plugin.getConfig().getString("messages.successfully_set_player_time_offline")).replace("{player_name}",player).replace("{time_left}", String.valueOf(time))));
                                    }
                                } else {
                                    p.sendMessage(hexColor(Objects.requireNonNull(plugin.getConfig().getString("messages.successfully_set_player_time_online")).replace("{player_name}",player).replace("{time_left}", String.valueOf(time))));
                                    // For an online player only the cache changes; the file gets
                                    // the value when the player quits or the plugin is disabled.
                                    plugin.getCache().getPlayer(player).setFlyTime(time);
                                }
                            } else {
                                p.sendMessage(hexColor(plugin.getConfig().getString("messages.specified_time_is_not_an_int")));
                                return false;
                            }
                        }
                    }
                }
                // Any player sender ends here with true, including argument counts no branch
                // handles, such as four or more.
                return true;
            } else
                return false;
        }
        return false;
    }
}
