// Stand-in for the Bukkit API: only the members that the plugin and bStats call.
package org.bukkit;

public enum Material {
	STONE, TRAP_DOOR, OAK_TRAPDOOR, SPRUCE_TRAPDOOR, BIRCH_TRAPDOOR, JUNGLE_TRAPDOOR, ACACIA_TRAPDOOR, DARK_OAK_TRAPDOOR, CRIMSON_TRAPDOOR, WARPED_TRAPDOOR
}
