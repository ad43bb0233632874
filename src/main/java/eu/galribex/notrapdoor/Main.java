package eu.galribex.notrapdoor;

import org.bstats.bukkit.Metrics;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It is also its own listener, registered in onEnable, so onInteract below
 * receives interaction events.
 */
public class Main extends JavaPlugin implements Listener {
	
	
	// ======================================= //
	// ===== DECLARATION OF VARIABLES ======== //
	// ======================================= //
	
	
	public static int pluginVersion(int pluginVersion) {
	      	// The argument is ignored and this always returns 7. checkUpdates reports an update
	      	// only when the database version is greater than this, so it has to be raised with
	      	// each release.
	      	pluginVersion = 7;
			return pluginVersion;
			}
	// Internal version number, compared with the latest version during the update check.
	
	// Trapdoor messages. Colour codes may be used. "%player%" will return player's name. "%doortype%" will return the door material.
	String messageOak = getConfig().getString("messageOak");
	/**
	 * These initializers run once, when the plugin object is constructed. Later edits to the
	 * config do not change the message, name and toggle fields until the plugin is loaded again.
	 */
	String messageSpruce = getConfig().getString("messageSpruce");
	String messageBirch = getConfig().getString("messageBirch");
	String messageJungle = getConfig().getString("messageJungle");
	String messageDarkoak = getConfig().getString("messageDarkoak");
	String messageAcacia = getConfig().getString("messageAcacia");
	String messageCrimson = getConfig().getString("messageCrimson");
	String messageWarped = getConfig().getString("messageWarped");
	
	// Trapdoor names. These values are only used for the formatting. "%doortype%" gets replaced with these. (Example: "You can not use %doortype% trapdoors." -> You can not use Oak trapdoors.
	// Color codes may be used as well but the names should be the same.
	String nameOak = getConfig().getString("nameOak");
	String nameSpruce = getConfig().getString("nameSpruce");
	String nameBirch = getConfig().getString("nameBirch");
	String nameJungle = getConfig().getString("nameJungle");
	String nameDarkoak = getConfig().getString("nameDarkoak");
	String nameAcacia = getConfig().getString("nameAcacia");
	String nameCrimson = getConfig().getString("nameCrimson");
	String nameWarped = getConfig().getString("nameWarped");
	
	// Trapdoor toggles. "true" means trapdoors can be used by all players,
	// "false" means trapdoors are disabled.
	boolean Oak = getConfig().getBoolean("oak");
	/**
	 * onInteract reads these toggles again on every event, and its locals shadow these fields.
	 */
	boolean Spruce = getConfig().getBoolean("spruce");
	boolean Birch = getConfig().getBoolean("birch");
	boolean Jungle = getConfig().getBoolean("jungle");
	boolean Darkoak = getConfig().getBoolean("darkoak");
	boolean Acacia = getConfig().getBoolean("acacia");
	boolean Crimson = getConfig().getBoolean("crimson");
	boolean Warped = getConfig().getBoolean("warped");
	
	
	// ======================================= //
	// ===== END OF VARIABLES DECLARATION ==== //
	// ======================================= //
	
	
	// Code that fires on plugin enable.*************************************************************************************** //
	
	public void onEnable() {
	// Without this registration onInteract would never be called.
	Bukkit.getPluginManager().registerEvents(this, this);
	// Plugin logo that appears on enabling
	System.out.println("                                      ");
	System.out.println("--------------------------------------");
	System.out.println("       __    _  _______  ______       ");
	System.out.println("      |  |  | ||       ||      |      ");
	System.out.println("      |   |_| ||_     _||  _    |     ");
	System.out.println("      |       |  |   |  | | |   |     ");
	System.out.println("      |  _    |  |   |  | |_|   |     ");
	System.out.println("      | | |   |  |   |  |       |     ");
	System.out.println("      |_|  |__|  |___|  |______|      ");
	System.out.println("                                      ");
	System.out.println("              NoTrapdoor              ");
	System.out.println("       Running on Spigot - v1.6.1     ");
	System.out.println("--------------------------------------");
	
	
	System.out.println("            LOADING PLUGIN            ");
	System.out.println("--------------------------------------");
	System.out.println("Checking server version...            ");
	// Displays the server version
	System.out.println("Running on " + eu.galribex.notrapdoor.versionString.getVersionString(""));
	// Checks if version is supported (the result is not used).
	eu.galribex.notrapdoor.checkVersion.check("", "");
	System.out.println("--------------------------------------");
	
	System.out.println("Loading main configuration...         ");
	getConfig().options().copyDefaults();
	// Writes the bundled config.yml only when the data folder has none. An existing file is left
	// as it is.
	saveDefaultConfig();
	System.out.println("Done.                                 ");
	
	System.out.println("--------------------------------------");
	System.out.println("Preparing to start bStats metrics...   ");
	// Load bStats metrics if enabled in config.
	if(getConfig().getBoolean("bstats") == true) {     // If bStats are enabled in config file...
	int pluginId = 11029;
	// The Metrics object is not stored; creating it is enough to start reporting.
	new Metrics(this, pluginId);                           // If yes, then start it
	} else {
	System.out.println("Plugin metrics disabled in config. Moving on...");
	}

	// Code that checks for updates
	System.out.println("--------------------------------------");
	System.out.println("Initiating update check...            ");
	if (getConfig().getBoolean("update") == true) {
	// Update database connection details, read from config.yml (default port for MySQL is 3306).
	host = getConfig().getString("host"); port = getConfig().getInt("port"); database = getConfig().getString("database");
	username = getConfig().getString("username"); password = getConfig().getString("password");
	// openConnection builds its URL from host, port, database, username and password, so they are
	// assigned first. A SQLException while connecting ends the update check with no output, and
	// startup continues.
	try {
	// Creates a connection to MySQL
	openConnection();
	// Retrieves the latest version of the plugin from the database and prints a notice if outdated.
	eu.galribex.notrapdoor.checkUpdates.getResponse();
	} catch (SQLException e) {
	}
	} else {
	System.out.println("Update check disabled in config. Moving on...");
	}
	
	System.out.println("--------------------------------------");
	System.out.println("      PLUGIN LOADED SUCESSFULLY       ");
	System.out.println("            Have fun! :)              ");
	System.out.println("--------------------------------------");
	System.out.println("                                      ");         
	}
	

	// Code that fires on plugin disable. ************************************************************************** //
	
	public void onDisable() {
	System.out.println("--------------------------------------");
	System.out.println("[NTD] Disabling plugin...");
	// Closes the update check's database connection; the next enable opens it again.
	try {
	if (connection != null) {
	connection.close();
	}
	} catch (SQLException e) {
	}
	System.out.println("[NTD] Thank you for using NoTrapdoor! Goodbye!");
	System.out.println("[NTD] Plugin disabled");	
	System.out.println("--------------------------------------");
	}


	
	// ================================================== //
	// ============= BEGINNING OF MySQL CODE ============ //
	// ============================================= ===== // 
	private String host, database, username, password;
	private int port;
	/**
	 * Static so that the static prepareStatement, which checkUpdates calls, can reach it.
	 */
	private static Connection connection;
	
	// Opens the connection to MySQL
	public void openConnection() throws SQLException  {
	// An already open connection is reused, so repeated calls do not reconnect.
	if (connection != null && !connection.isClosed()) {
	return;
	}
	connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
	}
	
	// Prepares a query on the open MySQL connection (null if it fails)
	public static PreparedStatement prepareStatement(String query) {
	// Returns null when preparing fails. It needs openConnection to have succeeded first. With no
	// connection the call throws NullPointerException, which this catch does not handle.
	PreparedStatement ps = null;
	try {
	ps = connection.prepareStatement(query);
	} catch (SQLException e) {
	}
	return ps;
	}

	
	// ======================================= //
	// ===== END OF MySQL CODE =============== //
	// ======================================= //	
	
	// The /notrapdoor command returns plugin version and other info.
	@Override
	public boolean onCommand(CommandSender Executioner, Command command, String label, String[] args) {
	// Only a bare /notrapdoor prints anything, and returns true. With arguments the method returns
	// false, which Bukkit treats as wrong usage and answers with the command's usage text.
	if (command.getName().equalsIgnoreCase("notrapdoor")) {
	if (args.length <= 0) {
	if (Executioner instanceof Player) {
	Player p = (Player) Executioner;
	p.sendMessage(ChatColor.BOLD + "" + ChatColor.GOLD + "-------NoTrapdoor-------");
	// This version text is fixed here and is independent of pluginVersion and of the startup
	// banner.
	p.sendMessage("" + ChatColor.GOLD + "Plugin version: " + ChatColor.GRAY + "1.6");
	p.sendMessage("" + ChatColor.BOLD + "" + ChatColor.GOLD + "------------------------");
	// Output if player is executing the command
	} else {
	System.out.println("-------NoTrapdoor-------");
	System.out.println("Plugin version: 1.6");
	System.out.println("------------------------");
	// Output if console is executing the command
	}
	return true;


	}
	// If any arguments are entered nothing is shown.
	}
	return false;
	}
	
	
	// ======================================= //
	// ===== FORMATTING AND DATA IMPORT====== //
	// ======================================= //
	
	
	// Fills in the placeholders of a config message, adds the prefix if enabled and translates colour codes
	public String getTranslation(String message, String ph1, String ph2, String isConsole) {
	// Read on every call, so a reloaded config takes effect here.
	boolean boolPrefix = getConfig().getBoolean("boolPrefix"); 
	
	// If the message is there...
	if (message != null) {
	// The message is null when its key is missing from the config.
	String text = message;
	if (ph1 != null) {
	// replaceAll reads its first argument as a regular expression and its second as a replacement
	// pattern. A '$' or '\' in the player or door name is interpreted, not copied.
	text = text.replaceAll("%player%", ph1);
	}
	if (ph2 != null) {
	text = text.replaceAll("%doortype%", ph2);	
	}
	
	if (boolPrefix == false) {
	text = ChatColor.translateAlternateColorCodes('&', text);
	} else {
	// The prefix is added before translation so that '&' colour codes in strPrefix are converted
	// too. A missing strPrefix key puts the text "null" in front.
	text = getConfig().getString("strPrefix") + text;
	text = ChatColor.translateAlternateColorCodes('&', text);
	}
	return text;
	// If the message is missing then result will be:
	} else {
	// This text is returned to the caller, so it is also sent to the player.
	String error = "ERROR! TRANSLATION NOT FOUND IN LANGUAGE FILE! HAVE YOU DELETED OR ACTUALIZED IT AFTER UPDATING THE PLUGIN?";
	System.out.println(error);
	return error;
	}
	}
	
	// ======================================== //
	// == THIS IS THE MAIN PART OF THE PLUGIN ==// 
	// ======================================== //
	// Iteracts with the trapdoors, check if player has permissions or if the trapdoors are enabled on config file.
	// Sends a message to player if trapdoor is not allowed.
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
	Block b = event.getClickedBlock();
	// Interactions with air have no block
	if (b == null) {
	return;
	}
	Player p = event.getPlayer();
	String blockType = String.valueOf(b.getType());
	// Toggles are read again on each event, so a reloaded config applies at once. Messages and
	// names still come from the fields read at construction.
	boolean Oak = getConfig().getBoolean("oak");
	boolean Spruce = getConfig().getBoolean("spruce");
	boolean Birch = getConfig().getBoolean("birch");
	boolean Jungle = getConfig().getBoolean("jungle");
	boolean Acacia = getConfig().getBoolean("acacia");
	boolean Darkoak = getConfig().getBoolean("darkoak");
	boolean Crimson = getConfig().getBoolean("crimson");
	boolean Warped = getConfig().getBoolean("warped");
	
	// Cancelling needs all three: a matching type, no permission and a false toggle. Either the
	// permission or a true toggle lets the player use the trapdoor.
	if (blockType == "OAK_TRAPDOOR" && !p.hasPermission("notrapdoor.oak") && Oak == false) {
	event.setCancelled(true);
	// If player doesn't have permission and trapdoor is disabled then we cancel the event.
	if(getConfig().getBoolean("boolOak") == true) {
	// If in config permission violation messages is enabled then we display the message.
	p.sendMessage(getTranslation(messageOak, p.getName(), nameOak, "false"));
	}
	
	} else if (blockType == "TRAP_DOOR" && !p.hasPermission("notrapdoor.oak") && Oak == false) {
	event.setCancelled(true);
	// In every branch the bool flag only decides whether a message is sent. The cancel above
	// happens regardless.
	if(getConfig().getBoolean("boolOak") == true) {
	p.sendMessage(getTranslation(messageOak, p.getName(), nameOak, "false"));
	// The old TRAP_DOOR material is treated like an oak trapdoor.
	}
	
	// The same with every type of door.
	} else if (blockType == "SPRUCE_TRAPDOOR" && !p.hasPermission("notrapdoor.spruce") && Spruce == false) {
	event.setCancelled(true);
	if(getConfig().getBoolean("boolSpruce") == true) {
	p.sendMessage(getTranslation(messageSpruce, p.getName(), nameSpruce, "false"));
	}
	} else if (blockType == "BIRCH_TRAPDOOR" && !p.hasPermission("notrapdoor.birch") && Birch == false) {
	event.setCancelled(true);
	if(getConfig().getBoolean("boolBirch") == true) {
	p.sendMessage(getTranslation(messageBirch, p.getName(), nameBirch, "false"));
	}
	} else if (blockType == "JUNGLE_TRAPDOOR" && !p.hasPermission("notrapdoor.jungle") && Jungle == false) {
	event.setCancelled(true);
	if(getConfig().getBoolean("boolJungle") == true) {
	p.sendMessage(getTranslation(messageJungle, p.getName(), nameJungle, "false"));
	}
	} else if (blockType == "ACACIA_TRAPDOOR" && !p.hasPermission("notrapdoor.acacia") && Acacia == false) {
	event.setCancelled(true);
	if(getConfig().getBoolean("boolAcacia") == true) {
	p.sendMessage(getTranslation(messageAcacia, p.getName(), nameAcacia, "false"));
	}
	} else if (blockType == "DARK_OAK_TRAPDOOR" && !p.hasPermission("notrapdoor.darkoak") && Darkoak == false) {
	event.setCancelled(true);
	if(getConfig().getBoolean("boolDarkoak") == true) {
	p.sendMessage(getTranslation(messageDarkoak, p.getName(), nameDarkoak, "false"));	
	}
	}else if (blockType == "CRIMSON_TRAPDOOR" && !p.hasPermission("notrapdoor.crimson") && Crimson == false) {
	event.setCancelled(true);
	if(getConfig().getBoolean("boolCrimson") == true) {
	p.sendMessage(getTranslation(messageCrimson, p.getName(), nameCrimson, "false"));
	}
	}else if (blockType == "WARPED_TRAPDOOR" && !p.hasPermission("notrapdoor.warped") && Warped == false) {
	event.setCancelled(true);
	if(getConfig().getBoolean("boolWarped") == true) {
	p.sendMessage(getTranslation(messageWarped, p.getName(), nameWarped, "false"));
	}
	}
	// If the player has the permission or the trapdoor is enabled nothing happens.
	// Else the interacion cancels and a message is displayed
	// (Unless the message for that trapdoor is disabled in the configuration file).
	}
}
