package com.java.jamie42.rkmp_agp;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

// Own class, so own JVM: Main keeps an earlier enable's Vault permission.
class NoVaultTest {
	@Test
	void enableWithoutVaultDisablesThePlugin() throws Exception {
		assertFalse(new Server("Alice:admin").plugin.enabled);
	}
}
