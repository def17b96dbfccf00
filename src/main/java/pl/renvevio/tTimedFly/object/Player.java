package pl.renvevio.tTimedFly.object;

/**
 * Cached fly state for one player, matched to the online player by exact name.
 */
public class Player {
    public String name;
    boolean hasFlyEnabled;
    /**
     * Remaining fly time in seconds; ClockTask stops counting at zero.
     */
    int flyTime = 0;


    public Player(String name, int flyTime, boolean hasFlyEnabled){
        this.name = name;
        this.flyTime = flyTime;
        this.hasFlyEnabled = hasFlyEnabled;
    }

    public Player(String name, int flyTime){
        this.name = name;
        this.flyTime = flyTime;
        this.hasFlyEnabled = false;
    }

    public Player(String name){
        this.name = name;
        this.flyTime = 0;
        this.hasFlyEnabled = false;
    }
    public int getFlyTime() {
        return flyTime;
    }

    public void setFlyTime(int flyTime) {
        this.flyTime = flyTime;
    }

    public boolean hasFlyEnabled(){
        return hasFlyEnabled;
    }

    public String getName() {
        return name;
    }

    public void setHasFlyEnabled(boolean hasFlyEnabled) {
        this.hasFlyEnabled = hasFlyEnabled;
    }
}
