// Stand-in for the Bukkit API's Player: one player whose messages are printed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final World world;
    private final Location location;
    /**
     * Starts as op; a real Bukkit player is op only if the server lists them.
     */
    private boolean op = true;

    public Player(World world, Location location) {
        this.world = world;
        this.location = location;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return world;
    }
}
