// Stand-in for the server API's online player: keeps its flight state and prints what it receives.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private boolean allowFlight;
    private boolean flying;
    /** Every message and title the player received, in order. */
    public final List<String> received = new ArrayList<>();

    public Player(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println(name + " <- " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title " + title + " / " + subtitle);
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        // Unlike Bukkit, disallowing flight here leaves flying set.
        this.allowFlight = allowFlight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        // Bukkit throws when flying is set while flight is disallowed; this does not.
        this.flying = flying;
    }
}
