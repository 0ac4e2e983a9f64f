// Bukkit API stand-in.
package org.bukkit.entity;

public class ItemFrame extends Entity {
}
