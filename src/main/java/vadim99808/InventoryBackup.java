/*
 * Plugin entry point. On enable it stores the singleton, creates the data and PlayerData folders,
 * and initializes ConfigManager. It then registers the death listener and the four command
 * executors. Other classes reach folders and config only through getInstance(), so those calls
 * work only after onEnable has run.
 */
package vadim99808;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class InventoryBackup extends JavaPlugin {

    /**
     * Set in onEnable; it stays null before then.
     */
    private static InventoryBackup instance;
    private static File playerData;
    private ConfigManager configManager;

    @Override
    public void onEnable() {
        instance = this;
        // Folders come first because every backup and command resolves paths under playerData.
        initFolders();
        this.configManager = new ConfigManager();
        configManager.initialize();
        super.getServer().getPluginManager().registerEvents(new InventorySave(), this);
        // getCommand returns null for a command not declared in plugin.yml. Bukkit also uses an
        // executor that implements TabCompleter as that command's completer.
        this.getCommand("ibsee").setExecutor(new CommandSee());
        this.getCommand("ibload").setExecutor(new CommandLoad());
        this.getCommand("ibopen").setExecutor(new CommandOpen());
        this.getCommand("ibbackup").setExecutor(new CommandBackup());
        super.getLogger().info("Plugin activated!");
    }

    public void initFolders() {
        if(!this.getDataFolder().exists()) {
            this.getDataFolder().mkdir();
        }
        playerData = new File(this.getDataFolder(), "PlayerData");
        if(!playerData.exists()) {
            playerData.mkdir();
        }
    }

    public File getPlayerData() {
        return playerData;
    }

    public static InventoryBackup getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
