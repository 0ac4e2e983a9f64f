// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.*;

public class PlayerPortalEvent extends PlayerEvent {
	public PlayerPortalEvent(Player player) { super(player); }
}
