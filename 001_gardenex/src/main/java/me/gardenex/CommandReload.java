/*
 * Reloads config.yml from disk and republishes its values into the shared static flags when an
 * operator runs the command.
 */
package me.gardenex;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class CommandReload implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender.isOp()){
			// The file must be re-read before reloadConf, which copies from this object;
			// non-operators get no reply, and returning true suppresses any usage text.
			LobbyRestrictor.configuration = YamlConfiguration.loadConfiguration(LobbyRestrictor.config);
			LobbyRestrictor.reloadConf();
			sender.sendMessage("Configuration reloaded !");
		}
		return true;
	}

}
