package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the game's server: loads the plugin named in plugin.yml, enables it, plays the lines typed. */
@SuppressWarnings("unchecked")
public class Server {
	private final Map<String, Object> yml;
	private final JavaPlugin plugin;

	public Server(File folder, PrintStream out) throws Exception {
		Bukkit.out = out;
		Bukkit.pluginManager = new PluginManager();
		Bukkit.players.clear();
		yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + yml.get("name"));
		plugin.dataFolder.mkdirs();
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, command) -> plugin.commands.put(name, new Command(name, command.get("usage"))));
		plugin.onEnable();
	}

	public boolean run(String line) throws Exception {
		String[] w = line.trim().split(" +");
		switch (w[0]) {
		case "join" -> {
			AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(InetAddress.getByName(w[2]));
			// Fired on the calling thread; the real server fires this event asynchronously.
			Bukkit.pluginManager.callEvent(login);
			if (login.result != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
				Bukkit.out.println(w[1] + " kicked: " + login.kickMessage);
			} else {
				Player player = new Player(w[1]);
				Bukkit.players.put(w[1], player);
				Bukkit.pluginManager.callEvent(new PlayerJoinEvent(player));
			}
		}
		case "quit" -> Bukkit.players.remove(w[1]);
		// Grants each plugin.yml permission whose default is op, instead of making the player an
		// operator.
		case "op" -> ((Map<String, Map<String, Object>>) yml.get("permissions")).forEach((name, permission) -> {
			if ("op".equals(permission.get("default"))) {
				Bukkit.getPlayer(w[1]).permissions.add(name);
			}
		});
		case "stop" -> {
			plugin.onDisable();
			return false;
		}
		default -> {
			int i = w[0].startsWith("/") ? 0 : 1;
			CommandSender sender = i == 0 ? Bukkit.getConsoleSender() : Bukkit.getPlayer(w[0]);
			String label = w[i].substring(1);
			Command command = plugin.getCommand(label);
			if (!command.executor.onCommand(sender, command, label, Arrays.copyOfRange(w, i + 1, w.length))) {
				// The usage is sent verbatim; the server replaces <command> with the label and
				// sends each line separately.
				sender.sendMessage(command.usage);
			}
		}
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		Server server = new Server(new File("."), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.run(line)) {
					return;
				}
			} catch (Exception e) {
				out.println("? " + e);
			}
		}
	}
}
