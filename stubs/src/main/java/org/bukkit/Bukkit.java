package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/** Stand-in for the server API: the static door to the server stand-in's state. */
public class Bukkit {
	public static PrintStream out = System.out;
	public static PluginManager pluginManager = new PluginManager();
	public static final Map<String, Player> players = new HashMap<>();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static CommandSender getConsoleSender() {
		return out::println;
	}

	/**
	 * Exact name lookup; Bukkit's getPlayer also matches case-insensitively and by name prefix.
	 */
	public static Player getPlayer(String name) {
		return players.get(name);
	}
}
