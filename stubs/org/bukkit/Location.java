// Stand-in for the Bukkit API's Location.
package org.bukkit;

/**
 * Keeps only x and z; Bukkit's Location also carries a world, y, yaw and pitch.
 */
public class Location {

    private final double x;
    private final double z;

    public Location(double x, double z) {
        this.x = x;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }
}
