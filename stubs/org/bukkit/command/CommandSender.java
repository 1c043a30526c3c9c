// Stand-in for Bukkit's CommandSender: prints and keeps what it is sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	private final String name;
	private final List<String> permissions;
	public final List<String> messages = new ArrayList<>();

	public CommandSender(String name, String... permissions) {
		this.name = name;
		this.permissions = List.of(permissions);
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the listed names count, where Bukkit also applies defaults and op status.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
		messages.add(message);
	}
}
