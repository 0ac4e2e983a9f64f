// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.*;

public class AsyncPlayerChatEvent extends PlayerEvent {
	public AsyncPlayerChatEvent(Player player) { super(player); }
}
