// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
	private Material type;

	public Block(Material type) { this.type = type; }

	public Material getType() { return type; }

	public boolean breakNaturally() {
		System.out.println(type + " block broken");
		type = Material.AIR;
		return true;
	}
}
