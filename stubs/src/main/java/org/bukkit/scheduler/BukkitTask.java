// Stand-in for the Bukkit API: only the members that the plugin and bStats call.
package org.bukkit.scheduler;

public interface BukkitTask {
}
