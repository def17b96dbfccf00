// Stand-in for the server API's task, run by the stand-in server's clock.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private long delay;
    private long period;

    /** Runs the task after delay ticks, then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.delay = delay;
        this.period = period;
        plugin.getServer().tasks.add(this);
    }

    /** Called by the server once a tick. */
    public void tick() {
        if (delay-- <= 0) {
            delay = period - 1;
            run();
        }
    }
}
