// Bukkit API stand-in (see README).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block extends BlockState {
    public Block(World world, int x, int y, int z, Material type) {
        super(world, x, y, z, type);
    }
}
