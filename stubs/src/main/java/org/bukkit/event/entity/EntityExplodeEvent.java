// Bukkit API stand-in (see README).
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityExplodeEvent extends Event {
    private final Entity entity;
    private final List<Block> blocks;

    public EntityExplodeEvent(Entity entity, List<Block> blocks) {
        this.entity = entity;
        this.blocks = blocks;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Here the location always comes from the entity and the event is not Cancellable, unlike
     * Bukkit's event, which takes its own location and can be cancelled.
     */
    public Location getLocation() {
        return entity.getLocation();
    }

    public List<Block> blockList() {
        return blocks;
    }
}
