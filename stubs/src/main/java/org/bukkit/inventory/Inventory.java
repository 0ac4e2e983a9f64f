// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.*;

public class Inventory {
	private final List<ItemStack> items = new ArrayList<>();

	public void addItem(ItemStack item) { items.add(item); }

	/**
	 * Identity match; Bukkit compares stack contents.
	 */
	public boolean contains(ItemStack item) { return items.contains(item); }

	public void remove(ItemStack item) {
		if (items.removeIf(item::equals)) System.out.println(item + " removed from inventory");
	}
}
