// Stand-in for the Bukkit server API (see README): loads the plug-in and keeps its players.
package org.bukkit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private Map<?, ?> permissions = Map.of();

    /** The server folder, which holds plugins/. */
    public Server(File folder) {
        this.folder = folder;
    }

    /** Reads plugin.yml from the classpath, creates its main class and enables it with its data folder plugins/<name>. */
    public void enablePlugin() throws ReflectiveOperationException {
        Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<?, ?>) description.get("commands")).forEach((name, entry) -> commands.put((String) name, new Command((String) ((Map<?, ?>) entry).get("usage"))));
        permissions = (Map<?, ?>) description.get("permissions");
        String name = (String) description.get("name");
        File dataFolder = new File(folder, "plugins/" + name);
        dataFolder.getParentFile().mkdirs();
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setup(this, name, dataFolder);
        plugin.onEnable();
    }

    /** Whether plugin.yml gives the permission to everyone ("default: true") rather than to ops only. */
    public boolean grantsByDefault(String node) {
        Map<?, ?> permission = (Map<?, ?>) permissions.get(node);
        return permission != null && Boolean.TRUE.equals(permission.get("default"));
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The online player of that name, else an offline one. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = players.get(name);
        return player != null && player.isOnline() ? player : new OfflinePlayer(name);
    }

    /** A player who has joined, online or not; null for a name never seen. */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public void join(String name) {
        players.computeIfAbsent(name, key -> new Player(this, key)).setOnline(true);
    }
}
