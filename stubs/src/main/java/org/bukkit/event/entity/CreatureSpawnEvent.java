// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class CreatureSpawnEvent extends Event {
	private final Entity entity;

	public CreatureSpawnEvent(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }
}
