// Stand-in for a Bukkit server, and the start: loads the plugin, runs typed commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new HashMap<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private final Map<String, Map<String, String>> commands;
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	public final JavaPlugin plugin;

	// Arguments: Vault, and NAME:GROUP[:PERM,PERM...] for each player online.
	public Server(String... args) throws Exception {
		Permission vault = new Permission();
		for (String arg : args) {
			String[] parts = arg.split(":");
			if (arg.equals("Vault")) {
				services.put(Permission.class, new RegisteredServiceProvider<>(vault));
			} else {
				Player player = new Player(parts[0], parts.length > 2 ? parts[2].split(",") : new String[0]);
				players.put(parts[0].toLowerCase(), player);
				vault.groups.put(player, parts[1]);
			}
		}
		Bukkit.server = this;
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.name = (String) yml.get("name");
		plugin.config = new FileConfiguration(new File("plugins/" + plugin.name, "config.yml"));
		plugin.onEnable();
	}

	/**
	 * Returns the server itself, where Bukkit returns a separate services manager.
	 */
	public Server getServicesManager() {
		return this;
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	public Player getPlayer(String name) {
		// Matches only the exact name, ignoring case, where Bukkit's getPlayer also matches name
		// prefixes.
		return players.get(name.toLowerCase());
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Server getPluginManager() {
		return this;
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.enabled) {
			plugin.enabled = false;
			plugin.onDisable();
		}
	}

	public void dispatchCommand(CommandSender sender, String line) {
		// Logs commands from every sender, the console included.
		console.sendMessage(sender.getName() + " issued server command: /" + line);
		String[] words = line.split(" ");
		String name = words[0].toLowerCase();
		// Unknown commands are silently ignored and plugin.yml permissions go unchecked, unlike
		// Bukkit.
		if (plugin.enabled && commands.containsKey(name) && !plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(commands.get(name).get("usage").replace("<command>", words[0]));
		}
	}

	// Each typed line: NAME command... or console command...
	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.split(" ", 2);
			CommandSender sender = words[0].equals("console") ? server.console : server.getPlayer(words[0]);
			if (sender == null || words.length < 2) {
				System.out.println("Unknown: " + line);
			} else {
				server.dispatchCommand(sender, words[1]);
			}
		}
		server.disablePlugin(server.plugin);
	}
}
