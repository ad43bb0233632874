// Stand-in for the Bukkit API: only the members that the plugin and bStats call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	String getBukkitVersion();

	String getVersion();

	String getName();

	boolean getOnlineMode();

	Collection<? extends Player> getOnlinePlayers();
}
