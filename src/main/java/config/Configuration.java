/*
 * Wraps the plugin's static instance config: loading writes the bundled config.yml when absent,
 * then rereads it from disk.
 */
package config;

import main.AntiProxyJoin;

import org.bukkit.configuration.file.FileConfiguration;

public class Configuration {

	public void loadConfiguration() {
		AntiProxyJoin.instance.saveDefaultConfig();
		AntiProxyJoin.instance.reloadConfig();
	}

	public FileConfiguration getConfig() {
		return AntiProxyJoin.instance.getConfig();
	}
}
