/*
 * Listens for logins and joins. Before a player is let in, and only while protection is on, the
 * address is checked against the loaded blacklist and, if the config allows, a StopForumSpam
 * lookup. A hit messages every listed admin who is online and refuses the login. On join, a banner
 * is shown when the config enables it.
 */
package events;

import config.Configuration;

import main.AntiProxyJoin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;

import utils.WebUtils;

public class Events implements Listener {

	final Configuration config = new Configuration();
	private WebUtils webUtils = new WebUtils();

	@EventHandler
	public void playerCheckEvent(AsyncPlayerPreLoginEvent event) {
		// With protection off, both the blacklist check and the web lookup are skipped.
		if (!AntiProxyJoin.protection) {
			return;
		}
		// getHostAddress gives the textual IP, and contains() only matches a blacklist line that
		// is exactly this string.
		String ipAddress = event.getAddress().getHostAddress();
		// && binds tighter than ||: a blacklist hit alone rejects; the web service is asked only with
		// Settings.StopForumSpamAPI true.
		if (AntiProxyJoin.ProxyList.contains(ipAddress)
				|| this.config.getConfig().getBoolean("Settings.StopForumSpamAPI")
						&& this.webUtils.isProxy(ipAddress, "http://api.stopforumspam.org/api?ip=", "<appears>yes</appears>")) {
			// Names whose player is offline resolve to null and are skipped, so listed admins who
			// are away are not sent anything.
			for (String notify : AntiProxyJoin.notifyPlayers) {
				Player op = Bukkit.getPlayer(notify);
				if (op == null) {
					continue;
				}
				op.sendMessage("§c§LBot " + ipAddress + " §c§l\r\n" + "has been banned by AvakumAntibot!");
			}
			// KICK_OTHER refuses the connection and shows the given reason to the client.
			event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, "Proxy Detected - AvakumAntiBot");
		}
	}

	@EventHandler
	public void playerJoinEvent(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// This is sent to every joining player whether or not protection is on.
		if (this.config.getConfig().getBoolean("Settings.join-info")) {
			player.sendMessage("§c§m-------[----------------------------------]----------");
			player.sendMessage("§c           Server Protected By AvakumAntiBot");
			player.sendMessage("§c              AvakumAntiBot Made By Corvin");
			player.sendMessage("§c                  AvakumAntiBot = No Bots");
			player.sendMessage("§c---------------------------------------------------");
		}	
	}	
}
