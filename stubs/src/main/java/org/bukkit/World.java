// Bukkit API stand-in (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Entity;

public class World {
    private final UUID uid = UUID.randomUUID();
    private final List<Chunk> chunks = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();

    public UUID getUID() {
        return uid;
    }

    public Chunk[] getLoadedChunks() {
        return chunks.toArray(new Chunk[0]);
    }

    public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> type) {
        // Removed entities still show here, unlike Bukkit, where removal takes an entity out of
        // its world.
        return entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public void loadChunk(Chunk chunk) {
        chunks.add(chunk);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }
}
