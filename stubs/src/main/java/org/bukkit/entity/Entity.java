// Bukkit API stand-in (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    private final Location location;
    private int fireTicks;
    private boolean dead;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isDead() {
        return dead;
    }

    public void remove() {
        dead = true;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    /**
     * Fire ticks never count down in this stub, unlike Bukkit, where a burning entity's fire ticks
     * fall each tick.
     */
    public void setFireTicks(int fireTicks) {
        this.fireTicks = fireTicks;
    }
}
