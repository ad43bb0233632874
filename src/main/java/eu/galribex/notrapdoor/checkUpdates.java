/*
 * Reads the latest version number, two notice lines and a download link stored for notrapdoor,
 * each by its own query on the static connection in Main, which Main.openConnection must have
 * opened first, as onEnable does. It prints the notices and link if the stored number is newer,
 * else an up-to-date line; any SQLException ends the check silently.
 */
package eu.galribex.notrapdoor;

import java.sql.ResultSet;
import java.sql.SQLException;

// Checks the database for a newer plugin version.
public class checkUpdates {
public static void getResponse() {
	try {

		// Get latest plugin version
		ResultSet q1 = Main.prepareStatement("SELECT version FROM plugin WHERE name = 'notrapdoor';").executeQuery();
		// Moves the cursor onto the first matching row before column 1 is read.
		q1.next();
		int latest_Version = q1.getInt(1);
		q1.getStatement().close();

		// Get message to display if plugin is outdated
		ResultSet update_Message1 = Main.prepareStatement("SELECT message1 FROM plugin WHERE name = 'notrapdoor';").executeQuery();
		update_Message1.next();
		String update_Message1_display = update_Message1.getString(1);
		update_Message1.getStatement().close();
		
		ResultSet update_Message2 = Main.prepareStatement("SELECT message2 FROM plugin WHERE name = 'notrapdoor';").executeQuery();
		update_Message2.next();
		String update_Message2_display = update_Message2.getString(1);
		update_Message2.getStatement().close();

		ResultSet update_Link = Main.prepareStatement("SELECT link FROM plugin WHERE name = 'notrapdoor';").executeQuery();
		update_Link.next();
		String download_Link = update_Link.getString(1);
		update_Link.getStatement().close();
		
		// Pass current plugin version to int 
		int current_Version = Main.pluginVersion(0);

		// Main.pluginVersion ignores its argument and returns 7, so a stored 8 prints all three
		// lines while 7 prints the up-to-date line.
		if (latest_Version > current_Version) {
			System.out.println(update_Message1_display);
			System.out.println(update_Message2_display);
			System.out.println(download_Link);
		} else {
			System.out.println("The plugin is up to date! :)");
		}

	} catch (SQLException e){
	}
}
}
