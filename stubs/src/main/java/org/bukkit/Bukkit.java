// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import java.util.logging.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.plugin.*;

public final class Bukkit {
	private static final List<World> worlds = new ArrayList<>();
	private static final List<Player> players = new ArrayList<>();
	private static final PluginManager pluginManager = new PluginManager();

	public static World getWorld(String name) {
		for (World world : worlds) if (world.getName().equals(name)) return world;
		return null;
	}

	/**
	 * Hands out the live list, so callers register worlds by adding to it; Bukkit returns a copy.
	 */
	public static List<World> getWorlds() { return worlds; }

	public static List<Player> getOnlinePlayers() { return players; }

	public static PluginManager getPluginManager() { return pluginManager; }

	public static PluginCommand getPluginCommand(String name) { return pluginManager.getCommand(name); }

	public static Logger getLogger() { return Logger.getLogger("Server"); }

	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
