/*
 * Loads the built plugin from target/classes into the stub server, sometimes after writing a
 * config, and enables it. Each test then places creepers along the x axis and either ticks the
 * server to see which catch fire or sends explosion events and checks whether the block list was
 * emptied. Other block and chunk events check when campfires and beacons start and stop counting.
 */
package me.velsarix.antiCreeperGrief;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.*;

// A campfire stands at x 0, a beacon at x 1000.
class AntiCreeperGriefTest {
    /**
     * The stub PluginManager puts the data folder next to target/classes under the plugin.yml
     * name, so this path assumes that name is AntiCreeperGrief.
     */
    private static final Path CONFIG = Path.of("target/AntiCreeperGrief/config.yml");
    private final Server server = new Server();
    private final World world = new World();
    private final Block campfire = block(0, Material.CAMPFIRE);
    private JavaPlugin plugin;

    @BeforeEach
    void startServer() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // Deleted so that enable writes the default config; a test that writes its own config
        // first keeps it.
        Files.deleteIfExists(CONFIG);
        server.getWorlds().add(world);
        // Loaded before enable and announced by no event, so the tests expect the plugin to find
        // these two blocks in the loaded chunks.
        world.loadChunk(new Chunk(campfire, block(1000, Material.BEACON)));
    }

    private void enable() throws Exception {
        plugin = server.getPluginManager().loadPlugin(new File("target/classes"));
        plugin.onEnable();
    }

    private Block block(int x, Material type) {
        return new Block(world, x, 64, 0, type);
    }

    private Creeper creeper(double x) {
        Creeper creeper = new Creeper(new Location(world, x, 64, 0));
        world.addEntity(creeper);
        return creeper;
    }

    /**
     * Stub fire ticks never count down, so this returns the last value that was set.
     */
    private int fireAfter(int ticks, Creeper creeper) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
        return creeper.getFireTicks();
    }

    private void call(Event event) throws Exception {
        server.getPluginManager().callEvent(event);
    }

    private void callCancelled(BlockEvent event) throws Exception {
        event.setCancelled(true);
        call(event);
    }

    // Whether a blast over a stone and the blocks given still breaks any.
    private boolean blastBreaks(Entity entity, Block... more) throws Exception {
        // A mutable copy, because the plugin is expected to empty it; the stone makes a blast that
        // is left untouched still break something.
        List<Block> blocks = new ArrayList<>(List.of(more));
        blocks.add(block(0, Material.STONE));
        call(new EntityExplodeEvent(entity, blocks));
        return !blocks.isEmpty();
    }

    @Test
    void enableWritesTheDefaultConfig() throws Exception {
        enable();
        assertTrue(Files.readString(CONFIG).contains("burnRadiusBlocks: 20.0"));
    }

    @Test
    void editedRadiiAreHonoured() throws Exception {
        Files.writeString(CONFIG, "campfire: {burnRadiusBlocks: 5, blastRadiusBlocks: 6}\n"
                + "beacon: {burnRadiusBlocks: 7, blastRadiusBlocks: 8}\n");
        enable();
        // Each creeper sits one block past its radius: for burning, 6 against 5 and 8 against 7;
        // for blasts, 7 against 6 and 9 against 8.
        assertEquals(0, fireAfter(20, creeper(6)));
        assertEquals(0, fireAfter(20, creeper(1008)));
        assertTrue(blastBreaks(creeper(7)));
        assertTrue(blastBreaks(creeper(1009)));
    }

    @Test
    void tracksCampfiresAndBeaconsUntilTheyGo() throws Exception {
        enable();
        // A cancelled blast keeps the campfire counted; the same blast, uncancelled, ends it.
        callCancelled(new BlockExplodeEvent(campfire, List.of(campfire)));
        assertFalse(blastBreaks(creeper(1)));
        call(new BlockExplodeEvent(campfire, List.of(campfire)));
        assertTrue(blastBreaks(creeper(1)));

        Block soulCampfire = block(3000, Material.SOUL_CAMPFIRE);
        call(new ChunkLoadEvent(new Chunk(soulCampfire)));
        assertFalse(blastBreaks(creeper(3001)));
        call(new BlockBurnEvent(soulCampfire));
        assertTrue(blastBreaks(creeper(3001)));

        Block beacon = block(5000, Material.BEACON);
        call(new BlockPlaceEvent(beacon));
        callCancelled(new BlockBreakEvent(beacon));
        assertFalse(blastBreaks(creeper(5001)));
        call(new BlockBreakEvent(beacon));
        assertTrue(blastBreaks(creeper(5001)));
    }

    @Test
    void burnsLivingCreepersThatAreNotBurningWithinABurnRadius() throws Exception {
        enable();
        Creeper burning = creeper(1);
        burning.setFireTicks(5);
        Creeper dead = creeper(1);
        dead.remove();
        Creeper inside = creeper(20);
        // The timer first runs on the 20th tick and then every 10th, setting 60 fire ticks; 20
        // blocks away still burns, while the creeper at 21 below does not.
        assertEquals(0, fireAfter(19, inside));
        assertEquals(60, fireAfter(1, inside));
        inside.setFireTicks(0);
        assertEquals(0, fireAfter(9, inside));
        assertEquals(60, fireAfter(1, inside));
        // After two runs, a creeper that is already burning keeps its 5 and a removed one stays at
        // 0.
        assertEquals(5, burning.getFireTicks());
        assertEquals(0, dead.getFireTicks());
        assertEquals(0, fireAfter(20, creeper(21)));
        // 40 blocks from the beacon still burns, which is farther than the campfire reaches.
        assertEquals(60, fireAfter(20, creeper(1040)));
    }

    @Test
    void clearsOnlyTheBlastsOfCreepersWithinABlastRadius() throws Exception {
        enable();
        // 40 blocks from the campfire is cleared, 41 is not, and 80 from the beacon is cleared.
        assertFalse(blastBreaks(creeper(40)));
        assertTrue(blastBreaks(creeper(41)));
        assertFalse(blastBreaks(creeper(1080)));
    }

    @Test
    void aCampfireStaysTrackedUntilABlastBreaksIt() throws Exception {
        enable();
        assertFalse(blastBreaks(creeper(1), campfire));
        assertFalse(blastBreaks(creeper(1), campfire));
        // This blast comes from a plain Entity rather than a Creeper and is left alone, so the
        // campfire in it breaks and no longer protects the next creeper.
        assertTrue(blastBreaks(new Entity(new Location(world, 1, 64, 0)), campfire));
        assertTrue(blastBreaks(creeper(1)));
    }

    @Test
    void disableStopsTheBurnTimer() throws Exception {
        enable();
        plugin.onDisable();
        // onDisable has to cancel the timer, or the creeper at 1 would burn.
        assertEquals(0, fireAfter(20, creeper(1)));
    }

    @Test
    void indexFindsPointsAcrossNegativeChunkBordersUpToTheRadius() {
        SpatialBlockIndex index = new SpatialBlockIndex();
        index.add(world, -15, 64, -15);
        // floor(-16.5) is -17, which is in chunk -2 of 16-block chunks, while the block at -15 is
        // in chunk -1, so the search has to cross a chunk border.
        Location loc = new Location(world, -16.5, 64, -15.5);
        assertTrue(index.isWithinRadius(loc, 5));
        assertFalse(index.isWithinRadius(loc, 4.99));
    }
}
