// Server stand-in (see README): loads plugins and calls their event handlers.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private record Handler(Listener listener, Method method, EventHandler info) {}

    private final Server server;
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, String> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, new File(file.getAbsoluteFile().getParentFile(), description.get("name")));
        return plugin;
    }

    /**
     * The plugin argument is ignored here; Bukkit refuses to register events for a plugin that is
     * not enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null) {
                handlers.add(new Handler(listener, method, info));
            }
        }
    }

    // By priority, then in registration order.
    public void callEvent(Event event) throws ReflectiveOperationException {
        for (EventPriority priority : EventPriority.values()) {
            for (Handler h : handlers) {
                boolean skip = h.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled();
                if (h.info().priority() == priority && h.method().getParameterTypes()[0].isInstance(event) && !skip) {
                    // An exception from a handler ends the dispatch and reaches the caller wrapped
                    // by reflection, whereas Bukkit logs it and goes on to the next handler.
                    h.method().invoke(h.listener(), event);
                }
            }
        }
    }
}
