// Bukkit API stand-in (see README).
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    private final Object root;

    /**
     * Bukkit's FileConfiguration has no constructor that takes a root object.
     */
    public FileConfiguration(Object root) {
        this.root = root;
    }

    public double getDouble(String path, double def) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value instanceof Number number ? number.doubleValue() : def;
    }
}
