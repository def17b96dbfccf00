package pl.renvevio.tTimedFly.cache;

import java.util.ArrayList;
import java.util.List;

import pl.renvevio.tTimedFly.object.Player;

/**
 * Fly state of the online players, filled by the join listener and emptied by the quit listener.
 */
public class Cache {

    /**
     * The list is handed out as is; callers add and remove through it.
     */
    private final List<Player> playerList = new ArrayList<>();

    public List<Player> getPlayerList() {
        return playerList;
    }

    /**
     * The cached player with exactly this name, or null when that player is not online.
     */
    public Player getPlayer(String name) {
        for (Player player : playerList) {
            // Case-sensitive match; with duplicate names, the first entry wins.
            if (player.getName().equals(name)) {
                return player;
            }
        }
        return null;
    }
}
