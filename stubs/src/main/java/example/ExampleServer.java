// Example server on the stand-in (see README).
package example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Creeper;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {
    public static void main(String[] args) throws Exception {
        // Bukkit's Server is an interface, but this stub makes it a plain class that is built
        // directly.
        Server server = new Server();
        World world = new World();
        server.getWorlds().add(world);
        world.loadChunk(new Chunk(new Block(world, 0, 64, 0, Material.CAMPFIRE)));
        JavaPlugin plugin = server.getPluginManager().loadPlugin(new File(args[0]));
        plugin.onEnable();
        for (int i = 1; i < args.length; i++) {
            world.addEntity(new Creeper(new Location(world, Double.parseDouble(args[i]), 64, 0)));
        }
        for (int tick = 0; tick < 30; tick++) {
            server.tick();
        }
        for (Creeper creeper : world.getEntitiesByClass(Creeper.class)) {
            int x = creeper.getLocation().getBlockX();
            List<Block> blocks = new ArrayList<>(List.of(new Block(world, x, 63, 0, Material.STONE)));
            server.getPluginManager().callEvent(new EntityExplodeEvent(creeper, blocks));
            System.out.println("creeper " + x + " blocks away: fire ticks " + creeper.getFireTicks()
                    + ", block breaks " + !blocks.isEmpty());
        }
        plugin.onDisable();
    }
}
