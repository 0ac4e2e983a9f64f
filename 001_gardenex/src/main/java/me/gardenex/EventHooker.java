/*
 * Enforces lobby rules by vetoing or altering server events according to the static flags in
 * LobbyRestrictor. Each handler reads its flag when the event fires, so a reload changes behaviour
 * at once. The world, though, is resolved only once, when the listener is built after the first
 * config load. Portal use is always blocked and quit messages are always hidden, whatever the
 * config says.
 */
package me.gardenex;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class EventHooker implements Listener{
	
	public final World world;
	
	public EventHooker(){
		// Takes the world name before the first comma of locSpawn; it is null if no such world is
		// loaded, and later reloads of locSpawn do not change it.
		this.world = Bukkit.getWorld(LobbyRestrictor.locSpawn.split(",")[0]);
	}
	
	@EventHandler
	public void onPlayerLogin(PlayerJoinEvent e){
		if(LobbyRestrictor.connectionMsg == false) e.setJoinMessage(null);
		if(LobbyRestrictor.teleport == true){
			// Expected layout is world,x,y,z,yaw,pitch; for example "lobby,0.5,64,0.5,90,0" gives
			// yaw 90 and pitch 0.
			String[] parts = LobbyRestrictor.locSpawn.split(",");
			try{
				Location spawn = new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]),
						Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
				e.getPlayer().teleport(spawn);
			} catch (NumberFormatException e1){
				Logger.getAnonymousLogger().severe("CAUTION ! You're using a misformatted location for the spawn location !");
				Logger.getAnonymousLogger().severe("Please verify if you're locations uses ',' between each fields");
				e.getPlayer().sendMessage("Spawn location resulted in an error, contact administrator !");
			} catch (NullPointerException e2){
				Logger.getAnonymousLogger().severe("CAUTION ! You're using a null location for the spawn location !");
				Logger.getAnonymousLogger().severe("Please check if all the fields are filled correctly and the specified world exist");
				e.getPlayer().sendMessage("Spawn location resulted in an error, contact administrator !");
			}
		}
		if(LobbyRestrictor.hidePlayers == true){
			// The online list covers everyone, so hiding runs both ways: the newcomer sees no one
			// and no one sees the newcomer.
			for(Player p : Bukkit.getOnlinePlayers()){
				p.hidePlayer(e.getPlayer());
				e.getPlayer().hidePlayer(p);
			}
		}
	}
	
	@EventHandler
	public void onTakingDamages(EntityDamageEvent e){
		// The damage is zeroed and the event cancelled only when noDamage is true.
		if(LobbyRestrictor.noDamage == false) return;
		e.setDamage(0.0);
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onChatEvent(AsyncPlayerChatEvent e){
		// This handler may run off the main thread, so it reads the static flag from whichever
		// thread delivers the chat.
		if(LobbyRestrictor.canChat == true) return;
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		if(LobbyRestrictor.canMove == true) return;
		// The from location also holds yaw and pitch, so turning the head is reverted as well as
		// walking.
		e.setTo(e.getFrom());
	}
	
	@EventHandler
	public void onPlayerPortal(PlayerPortalEvent e){
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		e.setQuitMessage(null);
	}
	
	@EventHandler
	public void onPlayerBreak(BlockBreakEvent e){
		if(LobbyRestrictor.canUseBlock == true) return;
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onPlayerPlace(BlockPlaceEvent e){
		if(LobbyRestrictor.canUseBlock == true) return;
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onWeatherChange(WeatherChangeEvent e){
		if(LobbyRestrictor.fixWeather == false) return;
		// The storm is cleared only in the spawn world, while weather changes are cancelled in
		// every world.
		if(this.world != null) this.world.setStorm(false);
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onMobSpawn(CreatureSpawnEvent e){
		if(LobbyRestrictor.creatureCanSpawn == true) return;
		// The entity is both removed and its spawn cancelled.
		e.getEntity().remove();
		e.setCancelled(true);
	}
	
}
