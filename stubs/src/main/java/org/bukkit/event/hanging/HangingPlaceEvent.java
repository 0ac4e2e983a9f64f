// Bukkit API stand-in.
package org.bukkit.event.hanging;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class HangingPlaceEvent extends Event {
	private final Entity entity;
	private final Player player;

	public HangingPlaceEvent(Entity entity, Player player) {
		this.entity = entity;
		this.player = player;
	}

	public Entity getEntity() { return entity; }

	public Player getPlayer() { return player; }
}
