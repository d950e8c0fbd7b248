/*
 * Plugin entry point that holds the state shared by the other classes: the blacklist set, the
 * notify list and the protection switch. On enable it loads the configuration and fills the
 * blacklist before it registers the login listener and the command executor. The blacklist comes
 * from a downloaded file or a bundled default, plus an optional custom file.
 */
package main;

import commands.cCommands;

import config.Configuration;

import events.Events;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class AntiProxyJoin  extends JavaPlugin {
	/**
	 * A HashSet gives constant-time lookups on each login, and duplicate lines from either file
	 * collapse into one entry.
	 */
	public static Collection<String> ProxyList = new HashSet<>();
	public static AntiProxyJoin instance;
	/**
	 * Copy-on-write lets the async pre-login listener iterate while the command adds or removes
	 * names, without a ConcurrentModificationException.
	 */
	public static CopyOnWriteArrayList<String> notifyPlayers = new CopyOnWriteArrayList<>();
	/**
	 * Starts as true each time the class loads; only the command changes it.
	 */
	public static boolean protection = true;
	private Configuration config = new Configuration();

	public void onEnable() {
                
		instance = this;
		this.config.loadConfiguration();
		loadProxyList();
		Bukkit.getPluginManager().registerEvents(new Events(), this);
		getCommand("avakumantibot").setExecutor(new cCommands());     
	}

	public void onDisable() {}

	/**
	 * Copies the response body straight into the named file. Errors are printed rather than
	 * thrown, so the caller carries on and reads whatever the file then holds.
	 */
	public void saveProxies(String filename, String urlString) {
		try (InputStream in = new URL(urlString).openStream(); FileOutputStream out = new FileOutputStream(filename)) {
			in.transferTo(out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void loadProxyList() {
		try {
			// Clearing first means a repeat call replaces the set instead of merging into it.
			ProxyList.clear();
			File file = new File(getDataFolder(), "proxy-list.txt");
			if (this.config.getConfig().getBoolean("Settings.AutoUpdateBlackList")) {
				Bukkit.getConsoleSender().sendMessage("[AvakumAntiBot] \r\n\r\nBlackList Proxy Successfully Done...");
				// The old file is emptied before the download, and saveProxies then overwrites it.
				if (file.exists()) {
					file.delete();
					file.createNewFile();
				}
				saveProxies(getDataFolder() + File.separator + "proxy-list.txt", "http://blacklist.example/blacklist.txt");
				Bukkit.getConsoleSender().sendMessage("[AvakumAntiBot] \r\nSuccessfully updated BlackList proxy!");
			} else if (!new File(getDataFolder(), "proxy-list.txt").exists()) {
				saveResource("proxy-list.txt", false);
				Bukkit.getConsoleSender().sendMessage("[AvakumAntiBot] \r\nAutomatic Update Proxy is disabled. You must enter the proxy manually!");
			}
			// Custom entries go into the same set as the main list, so the order they are read in
			// has no effect on lookups.
			if (this.config.getConfig().getBoolean("Proxy.UseCustomProxiesFile")) {
				File customFile = new File(getDataFolder(), "customBlackList.txt");
				if (!customFile.exists()) {
					customFile.createNewFile();
				}
				BufferedReader reader = new BufferedReader(new FileReader(customFile));
				for (String Ln = reader.readLine(); Ln != null; Ln = reader.readLine()) {
					ProxyList.add(Ln);
				}
				reader.close();
			}
			// If this file is missing, FileReader throws, the catch prints the error, and the set
			// keeps only the custom entries.
			BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
			// Every line, blank ones included, is added untrimmed.
			for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
				ProxyList.add(line);
			}
			bufferedReader.close();
			// The count is the set size after both files are read; for example, three lines in one
			// file and two in the other, with one line shared, gives 4.
			Bukkit.getConsoleSender().sendMessage("[ReisAntibot] " + ProxyList.size() + " proxies criados e carregados com sucesso.");
		} catch (Exception e) {
			// Any failure is printed and swallowed, so enabling goes on with whatever entries were
			// loaded.
			e.printStackTrace();
		}
	}
}
