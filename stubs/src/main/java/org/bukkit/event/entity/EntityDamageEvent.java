// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.event.*;

public class EntityDamageEvent extends Event {
	private double damage;

	public EntityDamageEvent(double damage) { this.damage = damage; }

	public double getDamage() { return damage; }

	public void setDamage(double damage) { this.damage = damage; }
}
