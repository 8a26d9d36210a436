// Stand-in for the Bukkit API's Block: a place in the stand-in World.
package org.bukkit.block;

import org.bukkit.World;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Always gives the block below, whatever the face; Bukkit moves by the face's offset.
     */
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x, y - 1, z);
    }

    public int getY() {
        return y;
    }

    public int getTypeId() {
        return world.typeIdAt(x, y, z);
    }

    public void setTypeId(int id) {
        world.setTypeIdAt(x, y, z, id);
    }
}
