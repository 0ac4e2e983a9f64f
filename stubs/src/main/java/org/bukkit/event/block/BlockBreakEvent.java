// Bukkit API stand-in.
package org.bukkit.event.block;

import org.bukkit.event.*;

public class BlockBreakEvent extends Event {
}
