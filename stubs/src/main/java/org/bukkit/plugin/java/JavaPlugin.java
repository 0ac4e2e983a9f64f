// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
	private String name;
	private File dataFolder;
	private ClassLoader loader;
	private YamlConfiguration config;

	public final void init(String name, File dataFolder, ClassLoader loader) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.loader = loader;
	}

	public File getDataFolder() { return dataFolder; }

	public Logger getLogger() { return Logger.getLogger(name); }

	public void onEnable() {}

	public void onDisable() {}

	public InputStream getResource(String filename) { return loader.getResourceAsStream(filename); }

	public YamlConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Bukkit also sets the jar's config.yml as defaults; here absent keys read as null or false.
	 */
	public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().severe("Could not save config.yml: " + e);
		}
	}
}
