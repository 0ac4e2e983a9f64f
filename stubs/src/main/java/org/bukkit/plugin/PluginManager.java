// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.*;
import org.yaml.snakeyaml.*;

public class PluginManager {
	private final List<Plugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Loads and enables the plugin in a jar, or a classes folder, as a server does. */
	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(name, new File(file.getAbsoluteFile().getParentFile(), name), loader);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet())
			commands.put(command.getKey(), new PluginCommand((String) command.getValue().get("usage")));
		plugins.add(plugin);
		plugin.getLogger().info("Enabling " + name);
		// Enables at once; Bukkit's loadPlugin only loads, leaving onEnable to enablePlugin.
		plugin.onEnable();
		return plugin;
	}

	public PluginCommand getCommand(String name) { return commands.get(name); }

	/**
	 * Ignores the plugin and handler priority; Bukkit keeps both.
	 */
	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// No priority order or ignoreCancelled check, unlike Bukkit.
				if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
				try {
					method.invoke(listener, event);
				} catch (Exception e) {
					Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getEventName() + " to " + listener, e.getCause());
				}
			}
		}
	}

	public void disablePlugins() {
		for (Plugin plugin : plugins) plugin.onDisable();
		plugins.clear();
		listeners.clear();
	}
}
