/*
 * Maps the Bukkit version string to a numeric code, from "1" for 1.4.6 up to "46" for 1.17,
 * returned as a String; versionString turns codes back into names and checkVersion compares them.
 * Matching is by substring, so the version only has to contain a release number such as 1.16.5
 * somewhere in it.
 */
package eu.galribex.notrapdoor;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class getVersion extends JavaPlugin {
  /**
   * Read once, when the class is first initialised, from Bukkit's version string.
   */
  static String version = Bukkit.getBukkitVersion();
  static String server_version (String result) {
	  // Kept apart from the chain below, so a 1.17 string gets "46" here and keeps it unless a
	  // test in the chain also matches.
	  if (version.contains("1.17")) {
          result = "46";
	}
	  // Each patch release is tested before its bare minor release, because contains("1.15") would
	  // also match "1.15.2"; the first match in the chain wins.
	  if (version.contains("1.16.5")) {
          result = "45";
	  } else if (version.contains("1.16.4")) {
          result = "44";
      } else if (version.contains("1.16.3")) {
          result = "43";
      } else if (version.contains("1.16.2")) {
          result = "42";
      } else if (version.contains("1.16.1")) {
          result = "41";
      } else if (version.contains("1.15.2")) {
          result = "40";
      } else if (version.contains("1.15.1")) {
          result = "39";
      } else if (version.contains("1.15")) {
          result = "38";
      } else if (version.contains("1.14.4")) {
          result = "37";
      } else if (version.contains("1.14.3")) {
	      result = "36";
      } else if (version.contains("1.14.2")) {
          result = "35";
      } else if (version.contains("1.14.1")) {
          result = "34";
      } else if (version.contains("1.14")) {
          result = "33";
      } else if (version.contains("1.13.2")) {
          result = "32";
      } else if (version.contains("1.13.1")) {
          result = "31";
      } else if (version.contains("1.13")) {
          result = "30";
      } else if (version.contains("1.12.2")) {
          result = "29";
      } else if (version.contains("1.12.1")) {
          result = "28";
      } else if (version.contains("1.12")) {
          result = "27";
      } else if (version.contains("1.11.2")) {
          result = "26";
      } else if (version.contains("1.11.1")) {
          result = "25";
      } else if (version.contains("1.11")) {
          result = "24";
      } else if (version.contains("1.10.2")) {
          result = "23";
      } else if (version.contains("1.10")) {
          result = "22";
      } else if (version.contains("1.9.4")) {
          result = "21";
      } else if (version.contains("1.9.2")) {
          result = "20";
      } else if (version.contains("1.9")) {
	      result = "19";
      } else if (version.contains("1.8.8")) {
          result = "18";
      } else if (version.contains("1.8.7")) {
          result = "17";
      } else if (version.contains("1.8.6")) {
          result = "16";
      } else if (version.contains("1.8.5")) {
          result = "15";
      } else if (version.contains("1.8.4")) {
          result = "14";
      } else if (version.contains("1.8.3")) {
          result = "13";
      } else if (version.contains("1.8")) {
          // Reached for 1.8 releases other than 1.8.3 to 1.8.8, so for example 1.8.1 gives "12".
          result = "12";
      } else if (version.contains("1.7.10")) {
          result = "11";
      } else if (version.contains("1.7.9")) {
          result = "10";
      } else if (version.contains("1.7.8")) {
          result = "9";
      } else if (version.contains("1.7.5")) {
          result = "8";
      } else if (version.contains("1.7.2")) {
          result = "7";
      } else if (version.contains("1.6.4")) {
          result = "6";
      } else if (version.contains("1.6.2")) {
          result = "5";
      } else if (version.contains("1.5.2")) {
          result = "4";
      } else if (version.contains("1.5.1")) {
          result = "3";
      } else if (version.contains("1.4.7")) {
          result = "2";
      } else if (version.contains("1.4.6")) {
          result = "1";
      }
      // With no match the parameter comes back unchanged; callers pass getVersion.version, so they
      // then get the raw Bukkit string rather than a number. Example: "1.16.5-R0.1-SNAPSHOT"
      // yields "45".
      return result;
  }
}
