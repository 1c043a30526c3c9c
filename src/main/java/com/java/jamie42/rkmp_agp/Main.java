/*
 * A Bukkit plugin that needs a Vault Permission service at startup and handles the rkmp-agp
 * command for players only. The help subcommand prints usage. The setprefix subcommand builds a
 * "rkmp setprefix <name> <prefix>" command line and runs it as the console. Unless the fourth
 * argument is false, the prefix is wrapped in a template from config, chosen by the target's
 * primary group and filled in at %PREFIX%. The static permission field links startup to command
 * handling: setupPermissions fills it, and onCommand reads it for group lookups.
 */
package com.java.jamie42.rkmp_agp;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/*
 * This allows people to set the player prefixed including a group added to the beginning.
 * For the requires groups, set the groups in the config, and do not add the group in the prefix.
 */

public class Main extends JavaPlugin {
	/**
	 * Filled by setupPermissions when Vault registers a provider, and read in onCommand to find a
	 * target's primary group.
	 */
	private static Permission permission = null;
	
    @Override 
    public void onEnable(){ 
    	//Calls setup permissions when enabled
    	if(this.setupPermissions()== false){
    		this.getLogger().info("Could not find Vault, disabling...");
    		getServer().getPluginManager().disablePlugin(this);
    		return;
    	}
        // Merges the default values into the loaded config and saves it to disk, so the
        // format.groups entries can be looked up later.
        getConfig().options().copyDefaults(true);
        saveConfig();
        this.getLogger().info("RKMP-AddGroupPrefixes has been enabled"); 
    }
    
    @Override
    public void onDisable(){
    	this.getLogger().info("RKMP-AddGroupPrefixes has been disabled");
    	this.getLogger().info("Thank you for using RKMP-AddGroupPrefixes!");
    }
    
    /** 
     * Sets up the permissions for players
     */
    private boolean setupPermissions() {
        // getRegistration gives null when no Permission service is registered, and then the method
        // returns false.
        RegisteredServiceProvider<Permission> permissionProvider = getServer()
            .getServicesManager().getRegistration(Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        return (permission != null);
    }
	
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {  
    	if(cmd.getName().equalsIgnoreCase("rkmp-agp")){  
    		// Senders that are not players, such as the console, go to the else branch near the
    		// end.
    		if (sender instanceof Player){
        		Player player = (Player) sender;
	            if(args.length == 0){
	            	player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&9RKMP-AGP&7] &7Wrong use, see '/rkmp-agp help'"));
	                return true;
	            }
	            else if (args.length > 0){
	                if (args[0].equalsIgnoreCase("help")){
	                    if (player.hasPermission("rkmp-agp.help")){
	                    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7===============&6[&9RKMP-AGP&6]&7===============\n"
	                    			+ "&9/rkmp-agp setprefix <player> <prefix> [false]\n"
	                    			+ "      &7Set someone's prefix (false =  no group added"));
	                        return true;
	                    }
	                    else{
	                    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&9RKMP-AGP&7] &cYou don't have permissions to use this command!&7(rkmp-agp.help"));
	                        return true;
	                    }
	                }
	                
	                else if (args[0].equalsIgnoreCase("setprefix")){
	            		if (!player.hasPermission("rkmp-agp.setprefix")){
	                    	player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&9RKMP-AGP&7] &cYou don't have permissions to use this command!&7(rkmp-agp.setprefix"));
	                        return true;
	            		}
	            		else{
	            			// setprefix needs both args[1] (the player) and args[2] (the prefix),
	            			// so "setprefix Steve" alone gets the usage message.
	            			if (args.length <= 2){
	            				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&9RKMP-AGP&7] &7Wrong use, see '/rkmp-agp help'"));
	                            return true;
	            			}
	            			// Looks up an online player by name and gives null when none matches.
	            			Player target = Bukkit.getServer().getPlayer(args[1]);
		                    if (target == null){
                        		player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&9RKMP-AGP&7] &cThe player you entered could not be found!"));
                            	return true;
		                    }
		                    ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
		            		// A fourth argument of false skips the group template, and the prefix
		            		// is used as typed, with spaces made underscores and curly quotes
		            		// removed.
		            		if(args.length > 3 && args[3].equalsIgnoreCase("false")){
		                        String rkmpsetprefix = "rkmp setprefix " + target.getName() + " " + (args[2].replaceAll(" ", "_")).replaceAll("‘", "").replaceAll("’", "");
		                        // Runs with the console's rights rather than the sender's, and the
		                        // exact command line is then echoed to the sender.
		                        Bukkit.dispatchCommand(console, rkmpsetprefix);
		                        player.sendMessage(rkmpsetprefix);
			                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&9RKMP-AGP&7] &aThe RKMP prefix has been set"));
			                    return true;
		                    }
	            			else{
		                        if(getConfig().contains("format.groups." + permission.getPrimaryGroup(target))){	
			                    	// For example, with format.groups.admin set to "&c[Admin]
			                    	// %PREFIX%" and args[2] "&aHero", this dispatches "rkmp
			                    	// setprefix Steve &c[Admin]_&aHero". The underscore keeps the
			                    	// prefix as one argument.
			                    	String rkmpsetprefix = "rkmp setprefix " + target.getName() + " " + ((getConfig().getString("format.groups." + permission.getPrimaryGroup(target)).replace("%PREFIX%", args[2]).replaceAll(" ", "_")).replaceAll("‘", "").replaceAll("’", ""));
			                    	Bukkit.dispatchCommand(console, rkmpsetprefix);
			                    	player.sendMessage(rkmpsetprefix);
			                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&9RKMP-AGP&7] &aThe RKMP prefix has been set"));
		                        	return true;
		                        }
		                        else{
		                        	// Tells the sender the target's group name so it can be added
		                        	// under format.groups.
		                        	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&9RKMP-AGP&7] &cThe players group&4 " + permission.getPrimaryGroup(target) + " &chas not been defined in the config!"));
		                        	return true;
		                        }
	            			}
	            		}
	            	}
	            }
        	}
        	else{
        		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&9RKMP-AGP&7] &cThe console cannot use RKMP-agp"));
        	}
        } 
    	// Reached for other command names, unknown subcommands and the console branch. Returning
    	// false makes Bukkit show the command's usage text.
    	return false;
    }
}
