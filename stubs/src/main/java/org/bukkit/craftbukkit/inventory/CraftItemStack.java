// Stand-in for the server's own item class: an ItemStack carrying an NBT text.
package org.bukkit.craftbukkit.inventory;

import org.bukkit.*;
import org.bukkit.inventory.*;

public class CraftItemStack extends ItemStack {
	private final String tag;

	public CraftItemStack(Material type, String tag) {
		super(type);
		this.tag = tag;
	}

	/**
	 * A plain ItemStack throws ClassCastException here; CraftBukkit's accepts any stack.
	 */
	public static CraftItemStack asNMSCopy(ItemStack item) { return new CraftItemStack(item.getType(), ((CraftItemStack) item).tag); }

	public String getTag() { return tag; }
}
