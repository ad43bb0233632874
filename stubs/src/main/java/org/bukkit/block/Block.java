// Stand-in for the Bukkit API: only the members that the plugin and bStats call.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	Material getType();
}
