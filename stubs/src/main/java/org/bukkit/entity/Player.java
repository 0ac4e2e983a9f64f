// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.inventory.*;

public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final Set<Player> hidden = new HashSet<>();
	private final Inventory inventory = new Inventory();
	private boolean op;
	private Location location;
	private ItemStack itemInHand;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() { return name; }

	public boolean isOp() { return op; }

	public void setOp(boolean op) { this.op = op; }

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	public void hidePlayer(Player other) {
		if (other == this) return;
		hidden.add(other);
		System.out.println(name + " no longer sees " + other.getName());
	}

	public boolean canSee(Player other) { return !hidden.contains(other); }

	/**
	 * Always true with no event; Bukkit fires a cancellable PlayerTeleportEvent.
	 */
	public boolean teleport(Location to) {
		System.out.println(name + " at " + to);
		location = to;
		return true;
	}

	public Location getLocation() { return location; }

	public ItemStack getItemInHand() { return itemInHand; }

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
		// Appends; Bukkit replaces the held slot instead.
		inventory.addItem(item);
	}

	public Inventory getInventory() { return inventory; }

	public void closeInventory() { System.out.println(name + "'s inventory closed"); }
}
