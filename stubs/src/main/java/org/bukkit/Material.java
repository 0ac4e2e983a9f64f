// Bukkit API stand-in.
package org.bukkit;

public enum Material { AIR, STONE, ARMOR_STAND, ITEM_FRAME }
