// Bukkit API stand-in.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) { this.usage = usage; }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = executor.onCommand(sender, this, label, args);
		// Sends usage as written; Bukkit first swaps <command> for the label.
		if (!done && usage != null) sender.sendMessage(usage);
		return done;
	}
}
