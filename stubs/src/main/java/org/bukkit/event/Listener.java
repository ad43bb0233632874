// Stand-in for the Bukkit API: only the members that the plugin and bStats call.
package org.bukkit.event;

public interface Listener {
}
