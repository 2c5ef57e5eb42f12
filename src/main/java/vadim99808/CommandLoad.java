package vadim99808;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandLoad implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        InventoryBackup plugin = InventoryBackup.getInstance();
        if(!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only for players!");
            return false;
        }
        if(!sender.hasPermission("inventorybackup.mod.load")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
            return false;
        }
        // The enderchest form needs three arguments and the plain form two; "enderchest <name>"
        // alone has length 2 and is rejected.
        if(args.length < 2 || (args[0].equalsIgnoreCase("enderchest") && args.length < 3)) {
            sender.sendMessage(ChatColor.RED + "Too few arguments!");
            return false;
        }
        OfflinePlayer player;
        if(args[0].equalsIgnoreCase("enderchest")) {
            // The player is found by name. It is used only to test whether they are online and as
            // the restore target.
            player = plugin.getServer().getOfflinePlayer(args[1]);
        } else {
            player = plugin.getServer().getOfflinePlayer(args[0]);
        }
        File file;
        if(args[0].equalsIgnoreCase("enderchest")) {
            file = new File(plugin.getPlayerData().getAbsolutePath() + "/" + args[1] + "/enderchest");
        } else {
            file = new File(plugin.getPlayerData().getAbsolutePath() + "/" + args[0]);
        }
        // A typed name such as ".." resolves to PlayerData's parent, which is not inside
        // PlayerData, so it fails here.
        if(!isInside(plugin.getPlayerData(), file) || !file.exists()) {
            sender.sendMessage(ChatColor.RED + "That player has no backups!");
            return false;
        }
        File[] files = file.listFiles();
        // A player folder holding only the enderchest subfolder still passes this check.
        if(files.length == 0) {
            sender.sendMessage(ChatColor.RED + "That player has no backups!");
            return false;
        }
        File dataFile;
        if(args[0].equalsIgnoreCase("enderchest")) {
            // The file name is appended as typed, so it must include the .yml extension.
            dataFile = new File(file.getAbsolutePath() + "/" + args[2]);
        } else {
            dataFile = new File(file.getAbsolutePath() + "/" + args[1]);
        }
        // In the plain form, "enderchest" as the file argument names an existing directory. That
        // directory passes this check and is caught by the null test below.
        if(!isInside(file, dataFile) || !dataFile.exists()) {
            sender.sendMessage(ChatColor.RED + "That player has not that backup!");
            return false;
        }
        // Offline players are refused; nothing is restored for them later.
        if(player.isOnline()) {
            FileConfiguration config = YamlConfiguration.loadConfiguration(dataFile);
            ArrayList<ItemStack> inventory = (ArrayList) config.get("Inventory");
            // A folder or a file without the Inventory key is no snapshot.
            if(inventory == null) {
                sender.sendMessage(ChatColor.RED + "That player has not that backup!");
                return false;
            }
            ItemStack[] inventoryArray = inventory.toArray(new ItemStack[inventory.size()]);
            Player onlinePlayer = (Player) player;
            if(args[0].equalsIgnoreCase("enderchest")) {
                // setContents replaces every slot with the saved list, discarding what the player
                // held.
                onlinePlayer.getEnderChest().setContents(inventoryArray);
            } else {
                // Only the Inventory key is applied; saved Armor and OffHand entries are ignored.
                onlinePlayer.getInventory().setContents(inventoryArray);
            }
            sender.sendMessage(ChatColor.DARK_PURPLE + "Succesfull backup of inventory to player " + player.getName() + " !");
            return true;
        } else {
            sender.sendMessage(ChatColor.RED + "Player " + player.getName() + " is offline! Cannot restore inventory!");
            return false;
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        // Top-level PlayerData entries are the player folders, so their names serve as player-name
        // suggestions.
        File[] files = InventoryBackup.getInstance().getPlayerData().listFiles();
        if(args.length == 1) {
            List<String> offeredStrings = Arrays.stream(files)
                    .filter((entry) -> entry.getName().toLowerCase().startsWith(args[0].toLowerCase()))
                    .map((file) -> file.getName())
                    .collect(Collectors.toList());
            // "enderchest" is appended without the prefix filter, so it is always offered.
            offeredStrings.add("enderchest");
            return offeredStrings;
        } else if(args.length == 2 && args[0].equalsIgnoreCase("enderchest")) {
            List<String> offeredStrings = Arrays.stream(files)
                    .filter((entry) -> entry.getName().toLowerCase().startsWith(args[1].toLowerCase()))
                    .map((file) -> file.getName())
                    .collect(Collectors.toList());
            return offeredStrings;
        } else if(args.length == 2 && !args[0].equalsIgnoreCase("enderchest")) {
            List<String> offeredStrings = new ArrayList<>();
            File file = new File(InventoryBackup.getInstance().getPlayerData(), args[0]);
            if(file.exists() && isInside(InventoryBackup.getInstance().getPlayerData(), file)) {
                File[] backups = file.listFiles();
                for(File backup : backups) {
                    if(backup.getName().toLowerCase().startsWith(args[1].toLowerCase())) {
                        offeredStrings.add(backup.getName());
                    }
                }
                // Drops the enderchest subfolder from the suggestions if its name matched the
                // prefix.
                offeredStrings.remove("enderchest");
                return offeredStrings;
            }
        } else if(args.length == 3 && args[0].equalsIgnoreCase("enderchest")) {
            List<String> offeredStrings = new ArrayList<>();
            File file = new File(InventoryBackup.getInstance().getPlayerData(), args[1] + "/enderchest");
            if(file.exists() && isInside(InventoryBackup.getInstance().getPlayerData(), file)) {
                File[] backups = file.listFiles();
                for(File backup : backups) {
                    if(backup.getName().toLowerCase().startsWith(args[2].toLowerCase())) {
                        offeredStrings.add(backup.getName());
                    }
                }
                return offeredStrings;
            }
        }
        // Reached for other argument counts or a missing folder; null gives Bukkit's default
        // completion.
        return null;
    }

    /**
     * Canonical paths resolve "." and ".." (and symlinks), so a path counts as inside only where
     * it truly lands. The separator suffix keeps a sibling like "PlayerDataX" from matching
     * "PlayerData" and makes base itself not inside base. An IOException counts as outside.
     */
    static boolean isInside(File base, File candidate) {
        try {
            String basePath = base.getCanonicalPath();
            return candidate.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
