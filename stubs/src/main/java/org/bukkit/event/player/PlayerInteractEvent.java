// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

public class PlayerInteractEvent extends PlayerEvent {
	private final ItemStack item;

	public PlayerInteractEvent(Player player, ItemStack item) {
		super(player);
		this.item = item;
	}

	public ItemStack getItem() { return item; }

	public Material getMaterial() { return item == null ? Material.AIR : item.getType(); }
}
