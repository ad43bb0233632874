// Stand-in for the Bukkit API: only the members that the plugin and bStats call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	// Set by StandInServer just before it creates the plugin, as Bukkit's class loader does.
	static URLClassLoader nextLoader;
	static PluginDescriptionFile nextDescription;

	private final URLClassLoader loader = nextLoader;
	private final PluginDescriptionFile description = nextDescription;
	private final File dataFolder = new File("plugins", description.getName());
	private FileConfiguration config;
	boolean enabled;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			// Without a config.yml in the plugin, this throws; Bukkit instead loads the
			// configuration without defaults.
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				Map<String, Object> defaults = new Yaml().load(in);
				defaults.forEach(config::addDefault);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		// This is a plain named logger; Bukkit's plugin logger puts the plugin's name in front of
		// each message.
		return Logger.getLogger(description.getName());
	}

	public boolean isEnabled() {
		return enabled;
	}
}
