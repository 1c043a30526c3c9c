// Stand-in for Bukkit's console: what it is sent is the log.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
	public ConsoleCommandSender() {
		super("CONSOLE");
	}
}
