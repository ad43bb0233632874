/*
 * Converts the running server's version into a short release name for the startup log in
 * Main.onEnable. It asks getVersion.server_version for the numeric code and maps each code back to
 * its release, so the build suffix of the Bukkit string is dropped: "1.16.5-R0.1-SNAPSHOT" gives
 * "45" and then "1.16.5".
 */
package eu.galribex.notrapdoor;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Turns a code from getVersion back into a release name.
 */
public class versionString extends JavaPlugin {
  /**
   * The argument serves only as the fallback result; Main passes an empty string.
   */
  static String getVersionString (String versionText) {
	  String versionNumber = getVersion.server_version(getVersion.version);
	  // Each branch reverses one branch of getVersion.server_version, so both chains have to list
	  // the same codes and releases; a release added to only one of them leaves its code unnamed
	  // or never produced.
	  if (versionNumber == "46") {
          // A 1.17.1 string also gets code 46 from getVersion and is therefore shown as 1.17.
          versionText = "1.17";
  	  } else if (versionNumber == "45") {
          versionText = "1.16.5";
  	  } else if (versionNumber == "44")  {
          versionText = "1.16.4";
  	  } else if (versionNumber == "43")  {
          versionText = "1.16.3";
  	  } else if (versionNumber == "42")  {
          versionText = "1.16.2";
  	  } else if (versionNumber == "41")  {
          versionText = "1.16.1";
  	  } else if (versionNumber == "40")  {
          versionText = "1.15.2";
  	  } else if (versionNumber == "39")  {
          versionText = "1.15.1";
  	  } else if (versionNumber == "38")  {
          versionText = "1.15";
  	  } else if (versionNumber == "37")  {
          versionText = "1.14.4";
  	  } else if (versionNumber == "36") {
          versionText = "1.14.3";
	  } else if (versionNumber == "35")  {
          versionText = "1.14.2";
  	  } else if (versionNumber == "34")  {
          versionText = "1.14.1";
  	  } else if (versionNumber == "33")  {
          versionText = "1.14";
  	  } else if (versionNumber == "32")  {
          versionText = "1.13.2";
  	  } else if (versionNumber == "31")  {
          versionText = "1.13.1";
  	  } else if (versionNumber == "30")  {
          versionText = "1.13";
  	  } else if (versionNumber == "29") {
          versionText = "1.12.2";
  	  } else if (versionNumber == "28") {
          versionText = "1.12.1";
  	  } else if (versionNumber == "27") {
          versionText = "1.12";
  	  } else if (versionNumber == "26") {
          versionText = "1.11.2";
  	  } else if (versionNumber == "25") {
          versionText = "1.11.1";
  	  } else if (versionNumber == "24") {
          versionText = "1.11";
  	  } else if (versionNumber == "23") {
          versionText = "1.10.2";
  	  } else if (versionNumber == "22") {
          versionText = "1.10";
  	  } else if (versionNumber == "21") {
          versionText = "1.9.4";
  	  } else if (versionNumber == "20") {
          versionText = "1.9.2";
  	  } else if (versionNumber == "19") {
          versionText = "1.9";
  	  } else if (versionNumber == "18") {
          versionText = "1.8.8";
  	  } else if (versionNumber == "17") {
          versionText = "1.8.7";
  	  } else if (versionNumber == "16") {
          versionText = "1.8.6";
  	  } else if (versionNumber == "15") {
          versionText = "1.8.5";
  	  } else if (versionNumber == "14") {
          versionText = "1.8.4";
  	  } else if (versionNumber == "13") {
          versionText = "1.8.3";
  	  } else if (versionNumber == "12") {
          // Code 12 covers 1.8 releases without a code of their own, such as 1.8.1, so they all
          // print as 1.8.
          versionText = "1.8";
  	  } else if (versionNumber == "11") {
          // Code 11 is the highest that checkVersion.check reports as unsupported; codes from 12
          // upward count as supported.
          versionText = "1.7.10";
  	  } else if (versionNumber == "10") {
          versionText = "1.7.9";
  	  } else if (versionNumber == "9") {
          versionText = "1.7.8";
  	  } else if (versionNumber == "8") {
          versionText = "1.7.5";
  	  } else if (versionNumber == "7") {
          versionText = "1.7.2";
  	  } else if (versionNumber == "6") {
          versionText = "1.6.4";
  	  } else if (versionNumber == "5") {
          versionText = "1.6.2";
  	  } else if (versionNumber == "4") {
          versionText = "1.5.2";
  	  } else if (versionNumber == "3") {
          versionText = "1.5.1";
  	  } else if (versionNumber == "2") {
          versionText = "1.4.7";
  	  } else if (versionNumber == "1") {
          // Code 1 is the lowest that getVersion produces, so no lower code has a branch.
          versionText = "1.4.6";
  	  } 
	  // Returns the argument when nothing matched, which includes an unmatched version string.
	  return versionText;
  }
}
