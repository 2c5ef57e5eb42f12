/*
 * Writes timestamped YAML snapshots of a player's inventory under PlayerData/<name> and of the
 * ender chest under PlayerData/<name>/enderchest. Each method names the new file after the current
 * time to the second. When the folder already holds at least the configured maximum, it first
 * deletes the oldest snapshot, then creates the file and saves item lists through Bukkit's YAML
 * configuration. CommandBackup and the death listener call these methods. CommandLoad and
 * CommandOpen later read back only the "Inventory" key. Every failure is logged and returned as
 * false.
 */
package vadim99808;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BackupService {

    /**
     * Returns true only when the snapshot was saved; a parse failure, a failed create or a failed
     * save logs a warning and returns false.
     */
    public static boolean backup(Player player) {
        InventoryBackup plugin = InventoryBackup.getInstance();
        File playerData = plugin.getPlayerData();
        // The folder is keyed by player name, which is what the load and open commands expect the
        // user to type.
        File playerDirectory = new File(playerData.getAbsolutePath() + "/" + player.getName());
        if (!playerDirectory.exists()) {
            // mkdir creates only this one level; PlayerData itself is made at enable time by
            // initFolders.
            playerDirectory.mkdir();
        }
        Date date = new Date();
        // The file name doubles as the timestamp: pruning parses names back with this same
        // pattern, so both must stay in step. Two backups in the same second get the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        File data = new File(playerDirectory.getAbsolutePath() + "/" + format.format(date) + ".yml");
        File[] filesInDir = playerDirectory.listFiles();
        // Directories are dropped so the enderchest subfolder is neither counted nor parsed as a
        // snapshot.
        List<File> snapshotFiles = Arrays.stream(filesInDir).filter(candidate -> !candidate.isDirectory()).collect(Collectors.toList());
        // Pruning runs when the count has reached the configured maximum, or stays above a lowered
        // one. It deletes one oldest file before the new one is written.
        if (snapshotFiles.size() >= InventoryBackup.getInstance().getConfigManager().getMaxBackups()) {
            List<Date> dates = new ArrayList<>();
            for (File file : snapshotFiles) {
                if (file.isDirectory()) {
                    continue;
                }
                // Any file whose name does not parse with the pattern aborts the whole backup, not
                // only the pruning.
                String stringDate = file.getName().substring(0, file.getName().lastIndexOf("."));
                try {
                    dates.add(format.parse(stringDate));
                } catch (ParseException e) {
                    InventoryBackup.getInstance().getLogger().warning("Something wrong with backup of inventory!");
                    return false;
                }
            }
            // Linear minimum search: for parsed dates A before B before C, oldDate ends as A.
            Date oldDate = dates.get(0);
            for (Date dateCompare : dates) {
                if (oldDate.after(dateCompare)) {
                    oldDate = dateCompare;
                }
            }
            // The name is rebuilt from the parsed date. Formatting a date parsed from a name
            // written by this method gives back that same name.
            File oldFile = new File(playerDirectory.getAbsolutePath() + "/" + format.format(oldDate) + ".yml");
            if (oldFile.exists()) {
                oldFile.delete();
            }
        }
        try {
            // createNewFile returns false without throwing when the name already exists. The
            // existing snapshot from the same second is then loaded and overwritten.
            data.createNewFile();
        } catch (IOException e) {
            InventoryBackup.getInstance().getLogger().warning("Something wrong with backup of inventory!");
            return false;
        }
        FileConfiguration config = YamlConfiguration.loadConfiguration(data);
        // The list keeps slot order, which the load command relies on when it passes the list back
        // to setContents.
        List<ItemStack> inventoryList = new ArrayList<ItemStack>(Arrays.asList(player.getInventory().getContents()));
        List<ItemStack> armorList = new ArrayList<ItemStack>(Arrays.asList(player.getInventory().getArmorContents()));
        ItemStack offHand = player.getInventory().getItemInOffHand();
        // Armor and OffHand are written as well, but the load and open commands read only
        // Inventory.
        config.set("Inventory", inventoryList);
        config.set("Armor", armorList);
        config.set("OffHand", offHand);
        try {
            config.save(data);
            return true;
        } catch (IOException e) {
            InventoryBackup.getInstance().getLogger().warning("Something wrong with backup of inventory!");
            return false;
        }
    }

    /**
     * Same scheme as backup(), but under <player>/enderchest and storing only the Inventory key.
     * mkdirs also makes the player folder when the player has no backup yet.
     */
    public static boolean backupEnderchest(Player player) {
        Inventory inventory = player.getEnderChest();
        InventoryBackup plugin = InventoryBackup.getInstance();
        File playerData = plugin.getPlayerData();
        File playerDirectory = new File(playerData.getAbsolutePath() + "/" + player.getName() + "/enderchest");
        if (!playerDirectory.exists()) {
            playerDirectory.mkdirs();
        }
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        // Same second-resolution name, so the enderchest pattern and the parse below must stay
        // identical.
        File data = new File(playerDirectory.getAbsolutePath() + "/" + format.format(date) + ".yml");
        // Here every entry counts, with no directory filter. Pruning again fires at or above the
        // maximum.
        if (playerDirectory.listFiles().length >= InventoryBackup.getInstance().getConfigManager().getMaxBackups()) {
            File[] files = playerDirectory.listFiles();
            // One date per file, which may be more than a lowered maximum.
            Date[] dates = new Date[files.length];
            for (int i = 0; i < files.length; i++) {
                // With no directory filter, any entry without a date-shaped name, or one whose
                // name has no dot, stops the backup here.
                String stringDate = files[i].getName().substring(0, files[i].getName().lastIndexOf("."));
                try {
                    dates[i] = format.parse(stringDate);
                } catch (ParseException e) {
                    InventoryBackup.getInstance().getLogger().warning("Something wrong with backup of enderchest!");
                    return false;
                }
            }
            Date oldDate = dates[0];
            for (int i = 1; i < dates.length; i++) {
                if (oldDate.after(dates[i])) {
                    oldDate = dates[i];
                }
            }
            File oldFile = new File(playerDirectory.getAbsolutePath() + "/" + format.format(oldDate) + ".yml");
            if (oldFile.exists()) {
                oldFile.delete();
            }
        }
        try {
            data.createNewFile();
        } catch (IOException e) {
            InventoryBackup.getInstance().getLogger().warning("Something wrong with backup of enderchest!");
            return false;
        }
        FileConfiguration config = YamlConfiguration.loadConfiguration(data);
        // Only the ender chest contents are stored, under the same Inventory key the restore path
        // reads.
        List<ItemStack> inventoryList = new ArrayList<ItemStack>(Arrays.asList(inventory.getContents()));
        config.set("Inventory", inventoryList);
        try {
            config.save(data);
            return true;
        } catch (IOException e) {
            InventoryBackup.getInstance().getLogger().warning("Something wrong with backup of enderchest!");
            return false;
        }
    }
}
