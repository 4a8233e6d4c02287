/*
 * Reads campfire and beacon radii from the config and registers a ProtectedBlockTracker, seeded
 * from already loaded chunks, along with an AntiCreeperGriefListener that is given the squared
 * blast radii. A repeating task reads the squared burn radii from fields and sets fire to each
 * creeper near an indexed block, and onDisable cancels that task.
 */
package me.velsarix.antiCreeperGrief;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Creeper;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class AntiCreeperGrief extends JavaPlugin {

    private double burnRadiusSq;
    private double beaconBurnRadiusSq;
    private ProtectedBlockTracker tracker;
    private BukkitRunnable burnTask;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        FileConfiguration c = getConfig();
        double burnRadius = c.getDouble("campfire.burnRadiusBlocks", 20.0);
        double blastRadius = c.getDouble("campfire.blastRadiusBlocks", 40.0);
        double beaconBurnRadius = c.getDouble("beacon.burnRadiusBlocks", 40.0);
        double beaconBlastRadius = c.getDouble("beacon.blastRadiusBlocks", 80.0);

        // Squared once here so every distance test compares squared lengths without a square root;
        // the default of 20 becomes 400.
        burnRadiusSq = burnRadius * burnRadius;
        beaconBurnRadiusSq = beaconBurnRadius * beaconBurnRadius;

        tracker = new ProtectedBlockTracker();
        getServer().getPluginManager().registerEvents(tracker, this);
        tracker.scanAlreadyLoadedChunks();

        getServer().getPluginManager().registerEvents(
                new AntiCreeperGriefListener(tracker, blastRadius * blastRadius, beaconBlastRadius * beaconBlastRadius), this);

        getLogger().info("AntiCreeperGrief enabled (burnRadius=" + burnRadius + ", blastRadius=" + blastRadius + ")");

        if (burnTask != null) {
            burnTask.cancel();
        }
        burnTask = new BukkitRunnable() {
            @Override
            public void run() {
                for (World w : Bukkit.getWorlds()) {
                    for (Creeper entity : w.getEntitiesByClass(Creeper.class)) {
                        // Dead creepers and ones already burning are skipped, so a burning creeper
                        // is not lit again until its fire runs out.
                        if (entity.isDead() || entity.getFireTicks() >= 1) {
                            continue;
                        }
                        Location loc = entity.getLocation();
                        if (tracker.isNearCampfire(loc, burnRadiusSq) || tracker.isNearBeacon(loc, beaconBurnRadiusSq)) {
                            // This is 60 fire ticks, or three seconds at the server's 20 ticks per
                            // second.
                            entity.setFireTicks(20 * 3);
                        }
                    }
                }
            }
        };
        // The first run comes after 20 ticks, then one every 10 ticks, which is twice per second.
        burnTask.runTaskTimer(this, 20L, 10L);
    }

    @Override
    public void onDisable() {
        if (burnTask != null) {
            burnTask.cancel();
        }
    }
}
