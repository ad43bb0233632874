/*
 * Runs the plugin's compiled classes on StandInServer and checks what it prints. Each call to run
 * deletes the plugins folder, can write a config.yml, sends System.out to a buffer and feeds the
 * server a script of console lines. It then returns everything that was printed. Most tests build
 * a script of join, as, click and command lines and look for exact substrings in the output, so
 * message text, colour codes and line order all matter. Tests share the working directory's
 * plugins folder and the static Bukkit server.
 */
package eu.galribex.notrapdoor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.Test;

/** Runs the plugin from target/classes on the stand-in server, as its start command does. */
class MainTest {
	/**
	 * These config lines turn off metrics and the update check, so a run neither sets up bStats
	 * nor queries the update database; tests append their own keys after them.
	 */
	static final String QUIET = "bstats: false\nupdate: false\n";
	/**
	 * Each pair is a Material name and the wood name that the refusal message shows; TRAP_DOOR
	 * reports Oak, as OAK_TRAPDOOR does.
	 */
	static final String[][] TRAPDOORS = { { "TRAP_DOOR", "Oak" }, { "OAK_TRAPDOOR", "Oak" }, { "SPRUCE_TRAPDOOR", "Spruce" },
			{ "BIRCH_TRAPDOOR", "Birch" }, { "JUNGLE_TRAPDOOR", "Jungle" }, { "ACACIA_TRAPDOOR", "Acacia" },
			{ "DARK_OAK_TRAPDOOR", "Dark Oak" }, { "CRIMSON_TRAPDOOR", "Crimson" }, { "WARPED_TRAPDOOR", "Warped" } };

	/** Starts the server with this config.yml (none: the plugin writes its own), plays the input and returns what was printed. */
	static String run(String config, String input) throws Exception {
		// Paths are deleted in reverse order so children go before their folder, since a folder
		// can only be deleted once it is empty; this keeps a config or bStats folder from one run
		// out of the next.
		Path plugins = Path.of("plugins");
		if (Files.exists(plugins)) {
			try (Stream<Path> files = Files.walk(plugins)) {
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
		// With null nothing is written, so any config.yml found after the run was written by the
		// plugin itself.
		if (config != null) {
			Files.createDirectories(plugins.resolve("NoTrapdoor"));
			Files.writeString(plugins.resolve("NoTrapdoor/config.yml"), config);
		}
		// System.out goes to an autoflushing buffer and is restored in finally, so a failing run
		// still leaves later tests printing to the real console.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			// When the script reader runs out of lines, the server disables the plugin and run
			// returns.
			new StandInServer().run(new File("classes"), new BufferedReader(new StringReader(input)));
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void enablingWritesTheConfigAndStartsMetrics() throws Exception {
		// An empty script only enables and then disables the plugin.
		String output = run(null, "");
		assertTrue(output.contains("              NoTrapdoor              \n"));
		assertTrue(output.contains("Running on 1.16.5\n"));
		assertTrue(Files.exists(Path.of("plugins/NoTrapdoor/config.yml")));
		assertTrue(Files.exists(Path.of("plugins/bStats/config.yml")));

		// The bStats folder was deleted at the start of this run, so its absence shows that
		// metrics never started.
		output = run(QUIET, "");
		assertTrue(output.contains("Plugin metrics disabled in config. Moving on...\n"));
		assertTrue(output.contains("Update check disabled in config. Moving on...\n"));
		assertFalse(Files.exists(Path.of("plugins/bStats")));
	}

	@Test
	void commandShowsTheVersionToConsoleAndPlayers() throws Exception {
		String output = run(QUIET, "notrapdoor\nnotrapdoor help\njoin Steve\nas Steve notrapdoor\n");
		// The console gets the version block without colour codes, and /notrapdoor is all that
		// notrapdoor help prints. Steve gets the same block with § codes, and each of his lines
		// starts with his name. The trailing --- ties the match to the dashed line that follows.
		assertTrue(output.contains("-------NoTrapdoor-------\nPlugin version: 1.6\n------------------------\n/notrapdoor\n"
				+ "[Steve] \u00a7l\u00a76-------NoTrapdoor-------\n[Steve] \u00a76Plugin version: \u00a771.6\n"
				+ "[Steve] \u00a7l\u00a76------------------------\n---"), output);
	}

	@Test
	void trapdoorsAreBlockedWithoutPermissionOrToggle() throws Exception {
		// Steve joins with no permissions, and Alex joins with every per-wood permission.
		StringBuilder input = new StringBuilder("join Steve\njoin Alex notrapdoor.oak notrapdoor.spruce notrapdoor.birch notrapdoor.jungle"
				+ " notrapdoor.acacia notrapdoor.darkoak notrapdoor.crimson notrapdoor.warped\n");
		StringBuilder expected = new StringBuilder();
		// For each wood, Steve gets the prefixed refusal and his click is cancelled, while Alex's
		// click passes.
		for (String[] trapdoor : TRAPDOORS) {
			input.append("click Steve ").append(trapdoor[0]).append("\nclick Alex ").append(trapdoor[0]).append('\n');
			expected.append("[Steve] \u00a78[\u00a76NoTrapdoor\u00a78] \u00a7cSorry Steve, you can not use ").append(trapdoor[1])
					.append(" trapdoors.\nInteraction cancelled\nInteraction allowed\n");
		}
		// A click on STONE and a click with no block both have to pass untouched.
		String output = run(QUIET, input + "click Steve STONE\nclick Steve\n");
		assertTrue(output.contains(expected + "Interaction allowed\nInteraction allowed\n---"), output);
	}

	@Test
	void configTogglesMessagesAndPrefix() throws Exception {
		// With oak: true, both oak kinds pass. With boolSpruce false, spruce is cancelled
		// silently. With boolPrefix false, the custom birch text has no prefix and becomes §aNo
		// Birch for Steve.
		String output = run(QUIET + "oak: true\nboolSpruce: false\nboolPrefix: false\nmessageBirch: '&aNo %doortype% for %player%'\n",
				"join Steve\nclick Steve OAK_TRAPDOOR\nclick Steve TRAP_DOOR\nclick Steve SPRUCE_TRAPDOOR\nclick Steve BIRCH_TRAPDOOR\n");
		assertTrue(output.contains("\nInteraction allowed\nInteraction allowed\nInteraction cancelled\n"
				+ "[Steve] \u00a7aNo Birch for Steve\nInteraction cancelled\n---"), output);
	}

	@Test
	void disablingSaysGoodbye() throws Exception {
		// Reading stops at stop, so the notrapdoor after it never runs and the output ends with
		// the goodbye banner.
		assertTrue(run(QUIET, "stop\nnotrapdoor\n").endsWith("-\n[NTD] Disabling plugin...\n[NTD] Thank you for using NoTrapdoor! Goodbye!\n"
				+ "[NTD] Plugin disabled\n--------------------------------------\n"));
	}

	@Test
	void startupNamesTheServerRelease() throws Exception {
		// The static helpers below use Bukkit directly, outside run, so the server has to be set
		// here first.
		Bukkit.setServer(new StandInServer());
		// The plugin reads the release from getVersion.version: set to 1.17-R0.1-SNAPSHOT, the
		// banner says 1.17. The old value is put back in finally.
		String version = getVersion.version;
		try {
			getVersion.version = "1.17-R0.1-SNAPSHOT";
			assertTrue(run(QUIET, "").contains("Running on 1.17\n"));
			getVersion.version = "1.15.2-R0.1-SNAPSHOT";
			// 1.15.2-R0.1-SNAPSHOT keeps its patch number, but 1.8.1-R0.1-SNAPSHOT becomes 1.8.
			assertEquals("1.15.2", versionString.getVersionString(""));
			getVersion.version = "1.8.1-R0.1-SNAPSHOT";
			assertEquals("1.8", versionString.getVersionString(""));
			// check answers with the strings true or false: 1.8.1 passes and 1.7.10 does not.
			assertEquals("true", checkVersion.check("", ""));
			getVersion.version = "1.7.10-R0.1-SNAPSHOT";
			assertEquals("false", checkVersion.check("", ""));
		} finally {
			getVersion.version = version;
		}
	}

	@Test
	void updateCheckReadsTheDatabase() throws Exception {
		// This test needs the MySQL update database. The notrapdoor row is deleted first so that
		// the first run finds no row.
		try (Connection db = DriverManager.getConnection("jdbc:mysql://updates.example:3306/plugindb", "plugin", "CHANGE_ME");
				PreparedStatement delete = db.prepareStatement("DELETE FROM plugin WHERE name = ?");
				PreparedStatement insert = db.prepareStatement("INSERT INTO plugin (name, version, message1, message2, link) VALUES (?, ?, ?, ?, ?)")) {
			delete.setString(1, "notrapdoor");
			delete.executeUpdate();
			String check = "Initiating update check...            \n";
			// With no row, nothing is printed between the check banner and the dashed line.
			assertTrue(run("bstats: false\n", "").contains(check + "--------------------------------------\n      PLUGIN LOADED SUCESSFULLY"));

			// The plugin counts row version 8 as newer and prints the row's three messages; it
			// counts 7 as up to date.
			for (int version : new int[] { 8, 7 }) {
				// Each round deletes first so that only one row exists; the name parameter stays
				// bound from the earlier executeUpdate.
				delete.executeUpdate();
				insert.setString(1, "notrapdoor");
				insert.setInt(2, version);
				insert.setString(3, "NoTrapdoor 1.7 is out!");
				insert.setString(4, "Update it soon.");
				insert.setString(5, "https://updates.example/notrapdoor");
				insert.executeUpdate();
				assertTrue(run("bstats: false\n", "").contains(check + (version == 8
						? "NoTrapdoor 1.7 is out!\nUpdate it soon.\nhttps://updates.example/notrapdoor\n"
						: "The plugin is up to date! :)\n")));
			}
			// The account comes from config.yml: with another password the check can not connect.
			assertTrue(run("bstats: false\npassword: wrong\n", "").contains(check + "-------"));
		}
	}
}
