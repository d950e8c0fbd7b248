package org.bukkit.command;

/** Stand-in for the server API: the console or a player. */
public interface CommandSender {
	void sendMessage(String message);
}
