// Stand-in for the server that loads a Bukkit plugin: it loads the plugin jar (or class folder) named
// on its command line, enables it, plays the lines of its standard input to it and disables it.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	private final String version = System.getProperty("bukkit.version", "1.16.5-R0.1-SNAPSHOT");
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final CommandSender console = new Console();
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		new StandInServer().run(new File(args[0]), new BufferedReader(new InputStreamReader(System.in)));
		System.exit(0);
	}

	public void run(File file, BufferedReader in) throws Exception {
		Bukkit.setServer(this);
		JavaPlugin.nextLoader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		try (InputStream yml = JavaPlugin.nextLoader.findResource("plugin.yml").openStream()) {
			JavaPlugin.nextDescription = new PluginDescriptionFile(yml);
		}
		plugin = (JavaPlugin) JavaPlugin.nextLoader.loadClass(JavaPlugin.nextDescription.getMain()).getDeclaredConstructor().newInstance();
		plugin.enabled = true;
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].equals("join")) {
					players.put(words[1], new OnlinePlayer(words[1], Arrays.asList(words).subList(2, words.length)));
				} else if (words[0].equals("as")) {
					dispatch(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
				} else if (words[0].equals("click")) {
					Material type = words.length > 2 ? Material.valueOf(words[2]) : null;
					PlayerInteractEvent event = new PlayerInteractEvent(players.get(words[1]), type == null ? null : () -> type);
					for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
						if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
							handler.getKey().invoke(handler.getValue(), event);
						}
					}
					System.out.println("Interaction " + (event.isCancelled() ? "cancelled" : "allowed"));
				} else if (!words[0].isEmpty()) {
					dispatch(console, words);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		plugin.onDisable();
		plugin.enabled = false;
	}

	// Runs a command that plugin.yml declares; a false result sends the sender the command's usage.
	private void dispatch(CommandSender sender, String[] words) {
		String name = words[0].toLowerCase();
		Map<String, Object> spec = plugin.getDescription().getCommands().get(name);
		if (spec == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		String usage = (String) spec.get("usage");
		if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length)) && usage != null) {
			sender.sendMessage(usage.replace("<command>", words[0]));
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		// Only public methods are found here, so a non-public @EventHandler method is never
		// called; Bukkit also registers the class's declared non-public handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.put(method, listener);
			}
		}
	}

	@Override
	public BukkitTask runTask(Plugin owner, Runnable task) {
		// The task runs at once on the calling thread and an empty task is returned; Bukkit runs
		// it on the main thread at a later tick.
		task.run();
		return new BukkitTask() {
		};
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public String getBukkitVersion() {
		return version;
	}

	@Override
	public String getVersion() {
		return "stand-in (MC: " + version.split("-")[0] + ")";
	}

	@Override
	public String getName() {
		return "StandIn";
	}

	@Override
	public boolean getOnlineMode() {
		// This is fixed at true; Bukkit reports the server's own online-mode setting.
		return true;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	// The console has every permission and prints what it is sent.
	private static class Console implements CommandSender {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	}

	// A player has the permissions it joined with; what it is sent is printed with its name.
	private static class OnlinePlayer extends Console implements Player {
		private final String name;
		private final List<String> permissions;

		OnlinePlayer(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		@Override
		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}
	}
}
