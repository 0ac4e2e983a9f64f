// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.*;
import org.bukkit.inventory.meta.*;

public class ItemStack {
	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) { this.type = type; }

	public Material getType() { return type; }

	public boolean hasItemMeta() { return meta != null; }

	/**
	 * Live meta, not the copy Bukkit returns.
	 */
	public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta; }

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	@Override
	public String toString() { return type + (meta == null ? "" : " named " + meta.getDisplayName()); }
}
