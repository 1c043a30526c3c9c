// Stand-in for Vault's permission service: players' primary groups.
package net.milkbowl.vault.permission;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.entity.Player;

public class Permission {
	public final Map<Player, String> groups = new HashMap<>();

	public String getPrimaryGroup(Player player) {
		return groups.get(player);
	}
}
