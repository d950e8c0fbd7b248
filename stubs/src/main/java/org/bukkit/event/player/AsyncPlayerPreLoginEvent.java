package org.bukkit.event.player;

import java.net.InetAddress;

/** Stand-in for the server API: a login before the player joins; a handler may refuse it. */
public class AsyncPlayerPreLoginEvent {
	public enum Result {
		ALLOWED, KICK_OTHER
	}

	private final InetAddress address;
	public Result result = Result.ALLOWED;
	public String kickMessage;

	public AsyncPlayerPreLoginEvent(InetAddress address) {
		this.address = address;
	}

	public InetAddress getAddress() {
		return address;
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.kickMessage = message;
	}
}
