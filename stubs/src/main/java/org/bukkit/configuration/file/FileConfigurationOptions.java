// Stand-in for the Bukkit API: only the members that the plugin and bStats call.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	String header;
	private boolean copyDefaults;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
