/*
 * Plugin entry point that prepares config.yml, copies its values into public static fields and
 * wires up the listener and reload command. On enable it copies the bundled default file if none
 * exists, loads it, and runs reloadConf before building EventHooker, whose constructor needs
 * locSpawn. It can then wipe the first world's player data and stats. Finally verifUpdate adds
 * keys that older config files lack.
 */
package me.gardenex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class LobbyRestrictor extends JavaPlugin{

	private Plugin plugin;
	/**
	 * File path shared with CommandReload so both load the same config.yml.
	 */
	public static File config;
	
	public static boolean canMove;
	public static boolean canChat;
	public static boolean fixWeather;
	public static boolean canUseBlock;
	public static boolean creatureCanSpawn;
	public static String locSpawn;
	public static boolean teleport;
	/**
	 * Only read during onEnable, so changing it takes effect at the next enable, not on reload.
	 */
	public static boolean deleteUserData;
	public static Configuration configuration;
	public static boolean noDamage;
	public static boolean connectionMsg;
	public static boolean hidePlayers;
	
	@Override
	public void onEnable(){
		setPlugin(this);
		config = new File(plugin.getDataFolder().getAbsolutePath() + "/config.yml");
		if(!config.exists()){
			config.getParentFile().mkdirs();
			try{
				InputStream in = this.getResource("config.yml");
				OutputStream out = new FileOutputStream(config);
				
				// Copies the bundled file in 1024-byte chunks until read reports end of stream.
				byte[] buf = new byte[1024];
				int len;
				while((len = in.read(buf)) > 0){
					out.write(buf, 0, len);
				}
				out.close();
				in.close();
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		configuration = YamlConfiguration.loadConfiguration(config);
		
		reloadConf();
		
		if(deleteUserData == true){
			// Deletes every file in the first loaded world's playerdata and stats folders; mkdir
			// afterwards makes sure both folders exist.
			File fplayerdata = new File(Bukkit.getWorlds().get(0).getWorldFolder() + "/playerdata");
            File farray[] = fplayerdata.listFiles();
            for(File f : farray){
                f.delete();
            }
            File fstats = new File(Bukkit.getWorlds().get(0).getWorldFolder() + "/stats");
            File sarray[] = fstats.listFiles();
            for(File f : sarray){
                f.delete();
            }
            fplayerdata.mkdir();
            fstats.mkdir();
		}
		
		Bukkit.getPluginManager().registerEvents(new EventHooker(), getPlugin());
		Bukkit.getPluginCommand("lobbyr").setExecutor(new CommandReload());
		
		// Runs after reloadConf, so keys it adds stay false in the static fields until the next
		// reload.
		verifUpdate();
	}
	
	@Override
	public void onDisable(){
		setPlugin(null);
	}
	
	public Plugin getPlugin(){
		return plugin;
	}
	
	public void setPlugin(Plugin plugin){
		this.plugin = plugin;
	}
	
	/**
	 * getBoolean yields false for a missing key and getString yields null, so absent keys turn
	 * features off.
	 */
	public static void reloadConf(){
		canMove = configuration.getBoolean("canmove");
		canChat = configuration.getBoolean("canchat");
		fixWeather = configuration.getBoolean("fixweather");
		canUseBlock = configuration.getBoolean("canuseblock");
		creatureCanSpawn = configuration.getBoolean("creaturecanspawn");
		locSpawn = configuration.getString("locspawn");
		teleport = configuration.getBoolean("teleport");
		deleteUserData = configuration.getBoolean("deleteuserdata");
		noDamage = configuration.getBoolean("nodamage");
		connectionMsg = configuration.getBoolean("connectionmsg");
		hidePlayers = configuration.getBoolean("hideplayers");
	}
	
	public void verifUpdate(){
		try{
			// A missing nodamage key marks an older file; all three newer keys then get defaults
			// and the file is written back.
			if(configuration.get("nodamage") == null){
				configuration.set("nodamage", true);
				configuration.set("connectionmsg", false);
				configuration.set("hideplayers", true);
				((YamlConfiguration) configuration).save(config);
			}
		} catch(IOException e){
			e.printStackTrace();
		} catch(NullPointerException e){
			configuration.set("nodamage", true);
			configuration.set("connectionmsg", false);
			configuration.set("hideplayers", true);
			this.saveConfig();
		}
	}
}
