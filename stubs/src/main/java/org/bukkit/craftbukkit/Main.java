// Stand-in for a Minecraft server: a console that turns typed lines into what players do.
package org.bukkit.craftbukkit;

import java.io.*;
import java.nio.charset.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.craftbukkit.inventory.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.hanging.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.event.weather.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;

public class Main {
	public static void main(String[] args) throws IOException {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		World world = new World("world", new File("world"));
		Bukkit.getWorlds().add(world);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try {
				Bukkit.getPluginManager().loadPlugin(jar);
			} catch (Exception e) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not enable " + jar, e);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				run(world, line.trim());
			} catch (RuntimeException e) {
				System.out.println("? " + e);
			}
		}
		Bukkit.getPluginManager().disablePlugins();
	}

	private static void run(World world, String line) {
		String[] w = line.split(" ", 5);
		String rest = line.replaceFirst("^\\S+ \\S+ ?", "");
		Player p = w[0].equals("join") ? new Player(w[1], new Location(world, 0, 64, 0, 0, 0)) : player(w.length > 1 ? w[1] : "");
		switch (w[0]) {
		case "join":
			Bukkit.getOnlinePlayers().add(p);
			System.out.println("join message: " + fire(new PlayerJoinEvent(p, p.getName() + " joined the game")).getJoinMessage());
			break;
		case "op": p.setOp(true); break;
		case "quit":
			System.out.println("quit message: " + fire(new PlayerQuitEvent(p, p.getName() + " left the game")).getQuitMessage());
			Bukkit.getOnlinePlayers().remove(p);
			break;
		case "chat":
			if (!fire(new AsyncPlayerChatEvent(p)).isCancelled()) System.out.println("<" + p.getName() + "> " + rest);
			break;
		case "move":
			p.teleport(fire(new PlayerMoveEvent(p, p.getLocation(), new Location(world, 1, 64, 1, 0, 0))).getTo());
			break;
		case "damage": System.out.println("damage: " + fire(new EntityDamageEvent(1.0)).getDamage()); break;
		case "portal": fire(new PlayerPortalEvent(p)); break;
		case "break": fire(new BlockBreakEvent()); break;
		case "place": fire(w[2].equals("item_frame") ? new HangingPlaceEvent(new ItemFrame(), p) : new BlockPlaceEvent()); break;
		case "weather": if (!fire(new WeatherChangeEvent()).isCancelled()) world.setStorm(true); break;
		case "spawn": fire(new CreatureSpawnEvent(new Entity())); break;
		case "use":
			p.setItemInHand(item(w));
			fire(new PlayerInteractEvent(p, p.getItemInHand()));
			System.out.println(p.getName() + " holds " + p.getItemInHand());
			break;
		case "click":
			p.setItemInHand(item(w));
			fire(new InventoryClickEvent(p.getInventory(), p.getItemInHand(), p));
			break;
		case "frame":
			p.setItemInHand(item(w));
			fire(new PlayerInteractAtEntityEvent(p, new ItemFrame()));
			break;
		case "cmd": Bukkit.dispatchCommand(p, rest); break;
		default:
			System.out.println("? unknown line");
		}
	}

	private static Player player(String name) {
		for (Player p : Bukkit.getOnlinePlayers()) if (p.getName().equals(name)) return p;
		return null;
	}

	private static ItemStack item(String[] w) {
		ItemStack item = new CraftItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 4 ? w[4] : null);
		if (w.length > 3) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(w[3].equals("-") ? null : w[3]);
			item.setItemMeta(meta);
		}
		return item;
	}

	private static <T extends Event> T fire(T event) {
		Bukkit.getPluginManager().callEvent(event);
		System.out.println(event.getEventName() + (event.isCancelled() ? " cancelled" : " passed"));
		return event;
	}
}
