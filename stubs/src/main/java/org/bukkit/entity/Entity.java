// Bukkit API stand-in.
package org.bukkit.entity;

public class Entity {
	private boolean dead;

	/**
	 * Always null; Bukkit returns any name set.
	 */
	public String getCustomName() { return null; }

	public boolean isDead() { return dead; }

	public void remove() {
		dead = true;
		System.out.println(getClass().getSimpleName() + " removed");
	}
}
