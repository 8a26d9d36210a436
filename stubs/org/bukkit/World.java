// Stand-in for the Bukkit API's World, in memory: stone (1) below y 64, grass (2) at y 64, air (0)
// above, up to y 127, plus the blocks set since, each printed.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    private final Map<String, Integer> setBlocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getHighestBlockAt(int x, int z) {
        int y = 127;
        while (y >= 0 && typeIdAt(x, y, z) == 0) {
            y--;
        }
        return getBlockAt(x, y + 1, z);
    }

    public int typeIdAt(int x, int y, int z) {
        Integer id = setBlocks.get(x + " " + y + " " + z);
        return id != null ? id : y < 64 ? 1 : y == 64 ? 2 : 0;
    }

    public void setTypeIdAt(int x, int y, int z, int id) {
        setBlocks.put(x + " " + y + " " + z, id);
        // Bukkit prints nothing here; tests count these lines.
        System.out.println("block " + x + " " + y + " " + z + " set to " + id);
    }
}
