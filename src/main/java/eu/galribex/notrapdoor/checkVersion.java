/*
 * Reports whether the server's getVersion code is above 11, meaning release 1.8 or later, as the
 * string "true" or "false".
 */
package eu.galribex.notrapdoor;

import org.bukkit.plugin.java.JavaPlugin;

public class checkVersion extends JavaPlugin {
	  // This method passes the data to onEnable
	  static String check (String version, String isSupported) {
			String server_v = getVersion.server_version(getVersion.version);
			int server_version = Integer.parseInt(server_v);

			if (server_version > 11) {
	             isSupported = "true";

			} else {
				 isSupported = "false";
			}
		return isSupported;
		}
	}
