// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.*;
import java.util.logging.*;

public interface Plugin {
	File getDataFolder();

	Logger getLogger();

	void reloadConfig();

	void onEnable();

	void onDisable();
}
