// Bukkit API stand-in (see README).
// A block here is its own state, so a chunk can hold it as a tile entity.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block extends BlockState {
    public Block(World world, int x, int y, int z, Material type) {
        super(world, x, y, z, type);
    }
}
