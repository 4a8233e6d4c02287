/*
 * Stops creeper explosions from breaking blocks when the tracker reports a campfire or beacon
 * within the matching squared radius of the blast.
 */
package me.velsarix.antiCreeperGrief;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class AntiCreeperGriefListener implements Listener {
    private final ProtectedBlockTracker tracker;
    /**
     * Both radii are squared distances handed to the tracker as they are, so a 5-block reach is
     * given as 25.0.
     */
    private final double blastRadiusSq;
    private final double beaconBlastRadiusSq;

    public AntiCreeperGriefListener(ProtectedBlockTracker tracker, double blastRadiusSq, double beaconBlastRadiusSq) {
        this.tracker = tracker;
        this.blastRadiusSq = blastRadiusSq;
        this.beaconBlastRadiusSq = beaconBlastRadiusSq;
    }

    @EventHandler
    public void onCreeperExplode(EntityExplodeEvent event) {
        if (!(event.getEntity() instanceof Creeper)) return;
        Location loc = event.getLocation();
        // Explosions with no world skip the check and keep their block damage.
        if (loc.getWorld() == null) return;

        if (tracker.isNearCampfire(loc, blastRadiusSq) || tracker.isNearBeacon(loc, beaconBlastRadiusSq)) {
            // Emptying the list spares every block, while the event itself is not cancelled.
            event.blockList().clear();
        }
    }
}
