// Server stand-in (see README): worlds, plugins, and tasks run by tick().
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
    private final List<World> worlds = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final List<BukkitRunnable> tasks = new ArrayList<>();

    // Bukkit answers for the newest server.
    public Server() {
        Bukkit.server = this;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    public void tick() {
        tasks.removeIf(task -> !task.tick());
    }
}
