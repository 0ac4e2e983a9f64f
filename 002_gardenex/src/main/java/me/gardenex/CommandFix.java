/*
 * Runs the fix command: an operator sending "reload" rereads config.yml into the shared Fix.c, so
 * every listener sees the new values.
 */
package me.gardenex;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class CommandFix implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String str, String[] args) {
        if (args.length > 0) {
            if (args[0].equalsIgnoreCase("reload") && cs.isOp()) {
                Fix.instance.reloadConfig();
                // Listeners read Fix.c and not the plugin's own config, so c must be reloaded from
                // the file as well.
                Fix.c = YamlConfiguration.loadConfiguration(Fix.config);
                Bukkit.getLogger().info("Config reloaded !");
                return true;
            }
        }

        return false;
    }

}
