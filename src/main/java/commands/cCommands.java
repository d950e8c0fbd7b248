/*
 * Handles the avakumantibot command for players who hold the admin permission. It prints a help
 * block unless both a subcommand and a value are given. The protection subcommand sets the static
 * switch in AntiProxyJoin that the pre-login check reads. The notify subcommand adds or removes
 * the caller's name in the shared list that receives detection messages. Console senders are
 * turned away before any other check.
 */
package commands;

import main.AntiProxyJoin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class cCommands implements CommandExecutor, Listener {

	public boolean onCommand(CommandSender Sender, Command Cmd, String Label, String[] Args) {
		// Returning false for a non-player makes the server print the command's usage, so only
		// players reach any branch.
		if (!(Sender instanceof Player)) {
			return false;
		}
		Player p = (Player) Sender;
		if (Cmd.getName().equalsIgnoreCase("avakumantibot")) {
			if (!p.hasPermission("avakumantibot.admin")) {
				p.sendMessage("§cAvakumAntiBot You do not have permission for this command!");
				return true;
			}
			// With a single argument such as "protection" there is no value to read, so help is
			// shown; this also keeps Args[1] below from being read past the end of the array.
			if (Args.length == 0 || Args.length == 1) {
				p.sendMessage("          ");
				p.sendMessage("§c §m-----[----- §cAvakumAntiBot§c §m-----]----");
				p.sendMessage("§c/avakumantibot protection [On/Off] - \r\n\r\nEnable or disable bot protection");
				p.sendMessage("§c/avakumantibot notify [On/Off] - \r\n\r\nEnable or disable bot notification");
				p.sendMessage("§c §m-----[----- §cPlugin Made By Corvin §m-----[-----§c");
				p.sendMessage("§c §m-----[----- §cAvakumAntiBot§c §m-----]----");
				return true;
			}
			if (Args[0].equalsIgnoreCase("protection")) {
				if (Args.length == 0) {
					p.sendMessage("          ");
					p.sendMessage("§c §m-----[----- §cAvakumAntiBot §c §m-----]----");
					p.sendMessage("§c/avakumantibot protection [On/Off] - \r\nEnable or disable bot protection");
					p.sendMessage("§c/avakumantibot notify [On/Off] - \r\nEnable or disable bot notification");
					p.sendMessage("§c §m-----[----- §cPlugin Made By Corvin §m-----[-----§c");
					p.sendMessage("§c §m-----[----- §cAvakumAntiBot §c §m-----]----");
					return true;
				}
				// The value is matched without regard to case, so "ON" and "On" both enable it.
				// The flag is static and not written to the config, so it holds for every later
				// login check until it is changed again or the class is loaded afresh.
				if (Args[1].equalsIgnoreCase("on")) {
					AntiProxyJoin.protection = true;
					p.sendMessage("§c AvakumAntiBot \r\nProtection \r\nActivated");
					return true;
				}
				if (Args[1].equalsIgnoreCase("off")) {
					AntiProxyJoin.protection = false;
					p.sendMessage("§c AvakumAntiBot \r\nProtection \r\nOff");
					return true;
				}
			}
			if (Args[0].equalsIgnoreCase("notify")) {
				if (Args.length == 0) {
					p.sendMessage("          ");
					p.sendMessage("§c §m-----[----- §cAvakumAntiBot §c §m-----]----");
					p.sendMessage("§c/avakumantibot protection [On/Off] - \r\nEnable or disable bot protection");
					p.sendMessage("§c/avakumantibot notify [On/Off] - \r\nEnable or disable bot notification");
					p.sendMessage("§c §m-----[----- §cPlugin Made By Corvin §m-----[-----§c");
					p.sendMessage("§c §m-----[----- §cAvakumAntiBot §c §m-----]----");
					return true;
				}
				if (Args[1].equalsIgnoreCase("on")) {
					// Checking first keeps duplicate names out of the list, so each notified
					// player gets one message per detection.
					if (!inNotifyList(p)) {
						AntiProxyJoin.notifyPlayers.add(p.getName());
					}
					p.sendMessage("§cAvakumAntiBot Notification  - \r\n\r\nActivated");
					return true;
				}
				if (Args[1].equalsIgnoreCase("off")) {
					// Removing a name that is not listed changes nothing, yet the Off message is
					// still sent.
					AntiProxyJoin.notifyPlayers.remove(p.getName());
					p.sendMessage("§cAvakumAntiBot Notification - \r\nOff");
					return true;
				}
			}
		}
		// Any other first argument, or a value other than on or off, ends here with no message;
		// returning true stops the server from printing usage.
		return true;
	}

	/**
	 * Scans the list by index and compares names without regard to case, so "Steve" matches a
	 * stored "steve".
	 */
	public static boolean inNotifyList(Player p) {
		for (int i = 0; i < AntiProxyJoin.notifyPlayers.size(); i++) {
			if (p.getName().equalsIgnoreCase(AntiProxyJoin.notifyPlayers.get(i))) {
				return true;
			}
		}
		return false;
	}       
}
