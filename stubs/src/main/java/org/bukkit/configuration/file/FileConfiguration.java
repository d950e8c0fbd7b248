package org.bukkit.configuration.file;

import java.util.Map;

/** Stand-in for the server API: a YAML config, as snakeyaml reads it. */
public class FileConfiguration {
	private final Object root;

	public FileConfiguration(Object root) {
		this.root = root;
	}

	/** Follows a dotted path such as "Settings.join-info"; a missing key reads false. */
	public boolean getBoolean(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return Boolean.TRUE.equals(value);
	}
}
