// Bukkit API stand-in (see README).
package org.bukkit;

public enum Material {
    STONE, CAMPFIRE, SOUL_CAMPFIRE, BEACON
}
