/*
 * Drives a plugin loaded from target/classes: a test writes config.yml through enable, fires an
 * event or dispatches a command, then checks the event, bob or the files. Worlds, online players
 * and listeners sit in static Bukkit lists that all tests share, so WORLD is added once in the
 * static block and enable calls disable before loading. JUnit builds a new instance for each test,
 * so bob's messages, op flag and location start fresh every time.
 */
package me.gardenex;

import static org.junit.Assert.*;
import java.io.*;
import java.nio.file.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.event.weather.*;
import org.junit.*;

public class LobbyRestrictorTest {
	/**
	 * Its constructor makes the playerdata and stats folders that
	 * deleteUserDataEmptiesPlayerdataAndStats writes into.
	 */
	private static final World WORLD = new World("world", new File("target/world"));
	/**
	 * loadPlugin puts the data folder beside target/classes under the plugin.yml name, so this
	 * path matches only while that name is LobbyRestrictor.
	 */
	private static final File CONFIG = new File("target/LobbyRestrictor/config.yml");
	/**
	 * joinHidesTheMessageTeleportsAndHidesPlayers expects this spawn to reach bob as
	 * world,0.5,64.0,0.5,90.0,12.5, because Location prints world,x,y,z,yaw,pitch and so 64 and 90
	 * gain a .0.
	 */
	private static final String SPAWN = "locspawn: world,0.5,64,0.5,90,12.5\n";
	private final Player bob = new Player("bob", new Location(WORLD, 0, 64, 0, 0, 0));

	static{
		Bukkit.getWorlds().add(WORLD);
	}

	private void disable(){
		Bukkit.getPluginManager().disablePlugins();
		Bukkit.getOnlinePlayers().clear();
	}

	/** Loads the plugin as the server does. */
	private void enable(String yaml){
		disable();
		CONFIG.getParentFile().mkdirs();
		try{
			// A null yaml leaves the file as found, so a test that deleted it can check whether
			// enabling creates it.
			if(yaml != null) Files.write(CONFIG.toPath(), yaml.getBytes());
			Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
		} catch(Exception e){
			throw new AssertionError(e);
		}
	}

	/**
	 * Returns the same event so that one assertion can read whatever the handlers changed on it.
	 */
	private <T extends Event> T fire(T event){
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	@Test
	public void enableCopiesTheBundledConfigOnlyWhenMissing() throws Exception{
		CONFIG.delete();
		enable(null);
		assertTrue(CONFIG.exists());
		assertNotNull(Bukkit.getPluginCommand("lobbyr"));
		// The file now exists with explicit content, and the assertion expects that content back
		// unchanged, byte for byte.
		enable(SPAWN + "nodamage: false");
		assertEquals(SPAWN + "nodamage: false", new String(Files.readAllBytes(CONFIG.toPath())));
	}

	@Test
	public void deleteUserDataEmptiesPlayerdataAndStats() throws Exception{
		File data = new File("target/world/playerdata/bob.dat");
		File stats = new File("target/world/stats/bob.json");
		data.createNewFile();
		stats.createNewFile();
		enable(SPAWN + "deleteuserdata: true");
		assertFalse(data.exists() || stats.exists());
	}

	@Test
	public void olderConfigGainsTheNewerKeys() throws Exception{
		enable(SPAWN + "canchat: true");
		String saved = new String(Files.readAllBytes(CONFIG.toPath()));
		// The loaded map keeps insertion order, so keys added after loading follow those read from
		// the file; this substring therefore fixes both the added defaults and their order.
		assertTrue(saved.contains("canchat: true\nnodamage: true\nconnectionmsg: false\nhideplayers: true"));
	}

	@Test
	public void joinHidesTheMessageTeleportsAndHidesPlayers(){
		enable(SPAWN + "teleport: true\nhideplayers: true\nnodamage: true");
		Player alice = new Player("alice", null);
		Bukkit.getOnlinePlayers().add(alice);
		Bukkit.getOnlinePlayers().add(bob);
		assertNull(fire(new PlayerJoinEvent(bob, "bob joined")).getJoinMessage());
		assertEquals("world,0.5,64.0,0.5,90.0,12.5", bob.getLocation().toString());
		assertFalse(alice.canSee(bob) || bob.canSee(alice));
	}

	@Test
	public void badSpawnTellsThePlayerToContactAnAdministrator(){
		// The first spawn has an x that is not a number; the second names a world for which
		// Bukkit.getWorld returns null.
		for(String spawn : new String[]{"world,x,64,0,0,0", "nowhere,0,64,0,0,0"}){
			enable("locspawn: " + spawn + "\nteleport: true\nnodamage: true");
			fire(new PlayerJoinEvent(bob, null));
			// remove(0) empties the list for the next pass, since bob and his messages last
			// through both passes of the loop.
			assertEquals("Spawn location resulted in an error, contact administrator !", bob.messages.remove(0));
		}
	}

	@Test
	public void noDamageStopsDamage(){
		enable(SPAWN + "nodamage: true");
		EntityDamageEvent damage = fire(new EntityDamageEvent(2));
		assertTrue(damage.isCancelled() && damage.getDamage() == 0);
	}

	@Test
	public void canChatFalseStopsChat(){
		enable(SPAWN + "canchat: false");
		assertTrue(fire(new AsyncPlayerChatEvent(bob)).isCancelled());
	}

	@Test
	public void canMoveFalseKeepsPlayersInPlace(){
		enable(SPAWN + "canmove: false");
		// The destination starts as null, so assertSame passes only if the handler sets it to the
		// very Location object bob stands at.
		assertSame(bob.getLocation(), fire(new PlayerMoveEvent(bob, bob.getLocation(), null)).getTo());
	}

	@Test
	public void portalUseIsStopped(){
		enable(SPAWN);
		assertTrue(fire(new PlayerPortalEvent(bob)).isCancelled());
	}

	@Test
	public void quitMessageIsHidden(){
		enable(SPAWN);
		assertNull(fire(new PlayerQuitEvent(bob, "bob left")).getQuitMessage());
	}

	@Test
	public void canUseBlockFalseStopsBreakingAndPlacing(){
		enable(SPAWN + "canuseblock: false");
		assertTrue(fire(new BlockBreakEvent()).isCancelled());
		assertTrue(fire(new BlockPlaceEvent()).isCancelled());
	}

	@Test
	public void fixWeatherClearsStormsOnTheLobbyWorld(){
		enable(SPAWN + "fixweather: true");
		WORLD.setStorm(true);
		assertTrue(fire(new WeatherChangeEvent()).isCancelled() && !WORLD.hasStorm());
	}

	@Test
	public void creatureCanSpawnFalseStopsAndRemovesCreatures(){
		enable(SPAWN + "creaturecanspawn: false");
		Entity creature = new Entity();
		assertTrue(fire(new CreatureSpawnEvent(creature)).isCancelled() && creature.isDead());
	}

	@Test
	public void lobbyrAppliesTheEditedConfigForOpsOnly() throws Exception{
		enable(SPAWN + "canchat: false\nnodamage: true");
		Files.write(CONFIG.toPath(), (SPAWN + "canchat: true\nnodamage: true").getBytes());
		Bukkit.dispatchCommand(bob, "lobbyr");
		// An empty list also means no usage line was sent, which PluginCommand.execute does when
		// onCommand returns false and a usage is declared.
		assertTrue(bob.messages.isEmpty());
		assertTrue(fire(new AsyncPlayerChatEvent(bob)).isCancelled());
		bob.setOp(true);
		Bukkit.dispatchCommand(bob, "lobbyr");
		assertEquals("Configuration reloaded !", bob.messages.get(0));
		assertFalse(fire(new AsyncPlayerChatEvent(bob)).isCancelled());
	}
}
