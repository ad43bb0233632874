// Stand-in for the Bukkit API: only the members that the plugin and bStats call.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);
}
