// Stand-in for the Bukkit API: only the members that the plugin and bStats call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				Map<String, Object> map = new Yaml().load(reader);
				if (map != null) {
					config.values.putAll(map);
				}
			} catch (IOException e) {
				// A read error is thrown here; Bukkit logs it and returns the configuration
				// instead.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	@Override
	public YamlConfigurationOptions options() {
		return options;
	}

	@Override
	public String saveToString() {
		Map<String, Object> map = new LinkedHashMap<>(options.copyDefaults() ? defaults : new LinkedHashMap<>());
		map.putAll(values);
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
		return header + new Yaml(dumper).dump(map);
	}
}
