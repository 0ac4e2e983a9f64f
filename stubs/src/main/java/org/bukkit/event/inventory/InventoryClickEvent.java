// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {
	private final Inventory inventory;
	private final ItemStack currentItem;
	private final Player whoClicked;

	public InventoryClickEvent(Inventory inventory, ItemStack currentItem, Player whoClicked) {
		this.inventory = inventory;
		this.currentItem = currentItem;
		this.whoClicked = whoClicked;
	}

	/**
	 * The passed inventory; Bukkit returns the view's top inventory.
	 */
	public Inventory getInventory() { return inventory; }

	public ItemStack getCurrentItem() { return currentItem; }

	public Player getWhoClicked() { return whoClicked; }
}
