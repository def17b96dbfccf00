/*
 * Counts down the cached fly time of online players who have fly enabled, one unit per run,
 * showing configured warning titles at set thresholds and a final title and message when time
 * reaches zero. Flight is actually removed on the run after that, once the stored time is already
 * zero.
 */
package pl.renvevio.tTimedFly.tasks;

import static pl.renvevio.tTimedFly.TTimedFly.plugin;
import static pl.renvevio.tTimedFly.utils.ColorUtil.hexColor;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

import pl.renvevio.tTimedFly.object.Player;

public class ClockTask extends BukkitRunnable {

    @Override
    public void run() {
        for (Player player : plugin.getCache().getPlayerList()) {
                // Players who are offline or have fly disabled are skipped, so their stored time
                // is not consumed.
                if (player.hasFlyEnabled() && Bukkit.getPlayerExact(player.getName()) != null) {
                    if (player.getFlyTime() > 0) {
                        player.setFlyTime(player.getFlyTime() - 1);
                        // The switch sees the value after decrementing, so the title's {time_left}
                        // shows the new remaining time.
                        switch (player.getFlyTime()) {
                            case 1, 2, 3, 4, 5, 15, 30, 60, 3600 -> {
                                    Objects.requireNonNull(Bukkit.getPlayerExact(player.getName())).sendTitle(hexColor(plugin.getConfig().getString("titles.warning_low_time_left.title")), hexColor(Objects.requireNonNull(plugin.getConfig().getString("titles.warning_low_time_left.subtitle")).replace("{time_left}", String.valueOf(player.getFlyTime()))), plugin.getConfig().getInt("titles.warning_low_time_left.fade_in"), plugin.getConfig().getInt("titles.warning_low_time_left.stay"), plugin.getConfig().getInt("titles.warning_low_time_left.fade_out"));
                            }
                            // Flight is not removed here; for example, time 1 drops to 0 and shows
                            // this title, then the next run takes the else branch.
                            case 0 -> {
                                Objects.requireNonNull(Bukkit.getPlayerExact(player.getName())).sendTitle(hexColor(plugin.getConfig().getString("titles.no_time_left.title")), hexColor(Objects.requireNonNull(plugin.getConfig().getString("titles.no_time_left.subtitle")).replace("{time_left}", String.valueOf(player.getFlyTime()))), plugin.getConfig().getInt("titles.no_time_left.fade_in"), plugin.getConfig().getInt("titles.no_time_left.stay"), plugin.getConfig().getInt("titles.no_time_left.fade_out"));
                                Objects.requireNonNull(Bukkit.getPlayerExact(player.getName())).sendMessage(hexColor(plugin.getConfig().getString("messages.fly_disabled_no_time_left")));
                            }
                        }
                    } else {
                        // Also reached right away when fly is enabled with zero time left.
                        player.setHasFlyEnabled(false);
                        Objects.requireNonNull(Bukkit.getPlayer(player.getName())).setAllowFlight(false);
                        Objects.requireNonNull(Bukkit.getPlayer(player.getName())).setFlying(false);
                    }
                }
        }
    }
}
