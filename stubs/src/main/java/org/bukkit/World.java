// Bukkit API stand-in.
package org.bukkit;

import java.io.*;

public class World {
	private final String name;
	private final File folder;
	private boolean storm;

	public World(String name, File folder) {
		this.name = name;
		this.folder = folder;
		new File(folder, "playerdata").mkdirs();
		new File(folder, "stats").mkdirs();
	}

	public String getName() { return name; }

	public File getWorldFolder() { return folder; }

	public boolean hasStorm() { return storm; }

	public void setStorm(boolean storm) {
		this.storm = storm;
		// Unlike Bukkit, this logs every storm change to standard output.
		System.out.println("storm in " + name + ": " + storm);
	}
}
