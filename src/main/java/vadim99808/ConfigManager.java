package vadim99808;

/**
 * Reads the plugin's settings from config.yml in its data folder, written from the default one
 * on the first start.
 */
public class ConfigManager {

    private int maxBackups;

    public void initialize() {
        InventoryBackup plugin = InventoryBackup.getInstance();
        plugin.saveDefaultConfig();
        maxBackups = plugin.getConfig().getInt("MaxBackups");
    }

    public int getMaxBackups() {
        return maxBackups;
    }
}
