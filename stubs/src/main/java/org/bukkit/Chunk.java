// Bukkit API stand-in (see README).
package org.bukkit;

import org.bukkit.block.BlockState;

public class Chunk {
    private final BlockState[] tileEntities;

    /**
     * Built here from the given block states, unlike Bukkit, where Chunk is an interface obtained
     * from a world.
     */
    public Chunk(BlockState... tileEntities) {
        this.tileEntities = tileEntities;
    }

    public BlockState[] getTileEntities() {
        return tileEntities;
    }
}
