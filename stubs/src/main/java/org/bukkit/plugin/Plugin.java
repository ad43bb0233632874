// Stand-in for the Bukkit API: only the members that the plugin and bStats call.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
	Logger getLogger();

	PluginDescriptionFile getDescription();
}
