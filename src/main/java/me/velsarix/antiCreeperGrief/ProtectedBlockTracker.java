/*
 * Keeps one SpatialBlockIndex for campfires and soul campfires and another for beacons, and
 * answers radius queries against them. Positions are added by a scan of already loaded chunks, by
 * each chunk load and by each placement. They are removed on breaking, burning and explosions.
 * track and untrack choose the index by material and ignore every other type.
 * scanAlreadyLoadedChunks covers chunks that loaded before this listener was registered.
 */
package me.velsarix.antiCreeperGrief;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.world.ChunkLoadEvent;

public class ProtectedBlockTracker implements Listener {

    private final SpatialBlockIndex campfireIndex = new SpatialBlockIndex();
    private final SpatialBlockIndex beaconIndex = new SpatialBlockIndex();

    /**
     * Delegates to the campfire index; radiusSq must already be squared, so a 20-block range is
     * passed as 400.
     */
    public boolean isNearCampfire(Location loc, double radiusSq) {
        return campfireIndex.isWithinRadius(loc, radiusSq);
    }

    public boolean isNearBeacon(Location loc, double radiusSq) {
        return beaconIndex.isWithinRadius(loc, radiusSq);
    }

    public void scanAlreadyLoadedChunks() {
        for (World world : Bukkit.getWorlds()) {
            for (Chunk chunk : world.getLoadedChunks()) {
                scanChunk(chunk);
            }
        }
    }

    private void scanChunk(Chunk chunk) {
        // Only block states reported as tile entities are examined. A chunk seen by both the
        // start-up scan and a later load event adds the same positions twice, and the index's sets
        // absorb the duplicates.
        for (BlockState state : chunk.getTileEntities()) {
            track(state.getWorld(), state.getX(), state.getY(), state.getZ(), state.getType());
        }
    }

    /**
     * Soul campfires share the campfire index, so both kinds count for isNearCampfire.
     */
    private void track(World world, int x, int y, int z, Material type) {
        if (type == Material.CAMPFIRE || type == Material.SOUL_CAMPFIRE) {
            campfireIndex.add(world, x, y, z);
        } else if (type == Material.BEACON) {
            beaconIndex.add(world, x, y, z);
        }
    }

    private void untrack(World world, int x, int y, int z, Material type) {
        if (type == Material.CAMPFIRE || type == Material.SOUL_CAMPFIRE) {
            campfireIndex.remove(world, x, y, z);
        } else if (type == Material.BEACON) {
            beaconIndex.remove(world, x, y, z);
        }
    }

    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        scanChunk(event.getChunk());
    }

    /**
     * MONITOR with ignoreCancelled means a placement that another handler cancelled is never
     * tracked, and the type read is that of the block as placed.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        Block b = event.getBlock();
        track(b.getWorld(), b.getX(), b.getY(), b.getZ(), b.getType());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        // The type is read while the event is being handled and the block is still present, so the
        // matching index can be chosen.
        Block b = event.getBlock();
        untrack(b.getWorld(), b.getX(), b.getY(), b.getZ(), b.getType());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBurn(BlockBurnEvent event) {
        Block b = event.getBlock();
        untrack(b.getWorld(), b.getX(), b.getY(), b.getZ(), b.getType());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockExplode(BlockExplodeEvent event) {
        // Only blocks still in the list are untracked; a block that another handler took out of
        // the list stays indexed.
        for (Block b : event.blockList()) {
            untrack(b.getWorld(), b.getX(), b.getY(), b.getZ(), b.getType());
        }
    }

    /**
     * Runs last, so it sees the block list as the other listeners leave it.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityExplode(EntityExplodeEvent event) {
        for (Block b : event.blockList()) {
            untrack(b.getWorld(), b.getX(), b.getY(), b.getZ(), b.getType());
        }
    }
}
