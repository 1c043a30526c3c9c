/*
 * Runs the plugin end to end on the stub Server. Before each test it rewrites config.yml with only
 * the member format set, then builds a server with Vault and three players: Alice holds both
 * permissions, Bob is in group member and Carol is in group guest. Each test types command lines
 * as one sender and checks that sender's collected messages, joined by newlines. RKMP commands
 * that the plugin issues are checked in the console's messages, where the stub logs every
 * dispatched line.
 */
package com.java.jamie42.rkmp_agp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainTest {
	static final Path CONFIG = Path.of("plugins/RKMP-AddGroupPrefixes/config.yml");
	Server server;

	@BeforeEach
	void enable() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// Enabling the plugin must add the bundled defaults around this value without replacing
		// it.
		Files.writeString(CONFIG, "format:\n  groups:\n    member: '[Friend] %PREFIX%'\n");
		server = new Server("Vault", "Alice:admin:rkmp-agp.help,rkmp-agp.setprefix", "Bob:member", "Carol:guest");
	}

	String type(String name, String line) {
		server.dispatchCommand(server.getPlayer(name), line);
		return all(server.getPlayer(name));
	}

	static String all(CommandSender sender) {
		return String.join("\n", sender.messages);
	}

	@Test
	void enableAddsBundledDefaultsAndKeepsSetValues() throws Exception {
		assertEquals("format:\n  groups: {member: '[Friend] %PREFIX%', admin: '[Admin] %PREFIX%'}\n", Files.readString(CONFIG));
	}

	@Test
	void help() {
		assertTrue(type("Alice", "rkmp-agp help").contains("§9/rkmp-agp setprefix <player> <prefix> [false]"));
		assertTrue(type("Bob", "rkmp-agp HELP").endsWith("(rkmp-agp.help"));
	}

	@Test
	void wrongUseThenUsageForUnknownSubcommand() {
		type("Alice", "rkmp-agp");
		// The stub sends the usage line when onCommand returns false.
		assertTrue(type("Alice", "rkmp-agp foo").endsWith("§7Wrong use, see '/rkmp-agp help'\n/rkmp-agp help|setprefix <player> <prefix> [false]"));
	}

	@Test
	void setprefixPutsPrefixIntoTargetsGroupFormat() {
		// The prefix &cBob, without its curly quotes, fills %PREFIX% in '[Friend] %PREFIX%' and
		// the space becomes _, so the log ends with [Friend]_&cBob. The name bob finds Bob because
		// player lookup ignores case.
		assertTrue(type("Alice", "rkmp-agp setprefix bob ‘&cBob’").endsWith("§aThe RKMP prefix has been set"));
		assertTrue(all(server.getConsoleSender()).endsWith(": /rkmp setprefix Bob [Friend]_&cBob"));
	}

	@Test
	void setprefixFalseSetsPrefixAsTyped() {
		assertTrue(type("Alice", "rkmp-agp setprefix bob ‘&cBob’ FaLsE").endsWith("§aThe RKMP prefix has been set"));
		assertTrue(all(server.getConsoleSender()).endsWith(": /rkmp setprefix Bob &cBob"));
	}

	@Test
	void refusalsRunNoRkmpCommand() {
		assertTrue(type("Bob", "rkmp-agp setprefix Alice x").endsWith("(rkmp-agp.setprefix"));
		assertTrue(type("Alice", "rkmp-agp setprefix Bob").endsWith("Wrong use, see '/rkmp-agp help'"));
		assertTrue(type("Alice", "rkmp-agp setprefix Dave x").endsWith("could not be found!"));
		assertTrue(type("Alice", "rkmp-agp setprefix Carol x").contains("group§4 guest §chas not been defined"));
		// None of the four refusals may dispatch an /rkmp command.
		assertFalse(all(server.getConsoleSender()).contains("/rkmp "));
	}

	@Test
	void consoleCannotUseIt() {
		server.dispatchCommand(server.getConsoleSender(), "rkmp-agp help");
		assertTrue(all(server.getConsoleSender()).contains("§cThe console cannot use RKMP-agp"));
	}
}
