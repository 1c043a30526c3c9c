// Stand-in for Bukkit's config: config.yml over the jar's defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values;
	private boolean copyDefaults;

	public FileConfiguration(File file) throws IOException {
		this.file = file;
		values = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : new LinkedHashMap<>();
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public boolean contains(String path) {
		return getString(path) != null;
	}

	public String getString(String path) {
		Object value = get(values, path);
		return value == null ? null : value.toString();
	}

	public void save() throws IOException {
		if (copyDefaults) {
			// Jar defaults take effect only at save, where Bukkit's getString also falls back to
			// them.
			merge(values, new Yaml().load(getClass().getResourceAsStream("/config.yml")));
		}
		file.getParentFile().mkdirs();
		// The default dump writes nested maps inline, where Bukkit writes block style.
		Files.writeString(file.toPath(), new Yaml().dump(values));
	}

	private static Object get(Object section, String path) {
		for (String key : path.split("\\.")) {
			section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
		}
		return section;
	}

	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((key, value) -> {
			Object have = into.putIfAbsent(key, value);
			if (have instanceof Map && value instanceof Map) {
				merge((Map<String, Object>) have, (Map<String, Object>) value);
			}
		});
	}
}
