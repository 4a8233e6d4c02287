/*
 * Stores block positions grouped by world UUID and by packed chunk key, so a radius query only
 * scans chunks that could hold a match. add, remove and isWithinRadius all derive chunks with the
 * same shift and key, and they must keep agreeing.
 */
package me.velsarix.antiCreeperGrief;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class SpatialBlockIndex {
    /**
     * Shifting right by 4 divides by 16 and rounds down, so block x = -1 falls in chunk -1 and x =
     * 15 falls in chunk 0.
     */
    private static final int CHUNK_SHIFT = 4;

    private record BlockPos(int x, int y, int z) {}

    private final Map<UUID, Map<Long, Set<BlockPos>>> index = new HashMap<>();

    public void add(World world, int x, int y, int z) {
        if (world == null) return;
        Map<Long, Set<BlockPos>> chunks = index.computeIfAbsent(world.getUID(), k -> new HashMap<>());
        long key = chunkKey(x >> CHUNK_SHIFT, z >> CHUNK_SHIFT);
        chunks.computeIfAbsent(key, k -> new HashSet<>()).add(new BlockPos(x, y, z));
    }

    public void remove(World world, int x, int y, int z) {
        if (world == null) return;
        Map<Long, Set<BlockPos>> chunks = index.get(world.getUID());
        if (chunks == null) return;
        long key = chunkKey(x >> CHUNK_SHIFT, z >> CHUNK_SHIFT);
        Set<BlockPos> points = chunks.get(key);
        if (points == null) return;
        points.remove(new BlockPos(x, y, z));
        // Empty chunk sets are dropped so queries skip them. An emptied world map remains, which
        // isWithinRadius handles with its isEmpty check.
        if (points.isEmpty()) {
            chunks.remove(key);
        }
    }

    public boolean isWithinRadius(Location loc, double radiusSq) {
        World world = loc.getWorld();
        if (world == null) return false;
        Map<Long, Set<BlockPos>> chunks = index.get(world.getUID());
        if (chunks == null || chunks.isEmpty()) return false;

        int cx = loc.getBlockX();
        int cy = loc.getBlockY();
        int cz = loc.getBlockZ();
        // The radius is rounded up to whole blocks to bound the chunks searched. For example,
        // radiusSq 400 gives r = 20, and at cx = 5 the X chunks run from -15 >> 4 = -1 to 25 >> 4
        // = 1.
        int r = (int) Math.ceil(Math.sqrt(radiusSq));
        int minChunkX = (cx - r) >> CHUNK_SHIFT;
        int maxChunkX = (cx + r) >> CHUNK_SHIFT;
        int minChunkZ = (cz - r) >> CHUNK_SHIFT;
        int maxChunkZ = (cz + r) >> CHUNK_SHIFT;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                Set<BlockPos> points = chunks.get(chunkKey(chunkX, chunkZ));
                if (points == null) continue;
                for (BlockPos p : points) {
                    // The differences are widened to long so that their squares are computed in
                    // long arithmetic.
                    long dx = p.x() - cx;
                    long dy = p.y() - cy;
                    long dz = p.z() - cz;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    // Returns on the first point in range; Y counts toward distance even though
                    // the chunk range bounds only X and Z.
                    if (distSq <= radiusSq) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void clear() {
        index.clear();
    }

    // Packs chunk X into the high 32 bits and chunk Z into the low 32 bits.
    private static long chunkKey(int chunkX, int chunkZ) {
        // Masking chunkZ stops sign extension: for chunkZ = -1 without the mask, the XOR would
        // flip every high bit holding chunkX.
        return (((long) chunkX) << 32) ^ (chunkZ & 0xFFFFFFFFL);
    }
}
