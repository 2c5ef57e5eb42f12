/*
 * Shows a saved snapshot to the sender without changing any player. It parses the same two
 * argument forms and runs the same path checks as CommandLoad. The loaded items then go into an
 * InventoryOpen view that is opened for the sender. The target player need not be online, since
 * only the file is read. Tab completion mirrors CommandLoad.
 */
package vadim99808;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandOpen implements CommandExecutor, TabCompleter {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        InventoryBackup plugin = InventoryBackup.getInstance();
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only for players!");
            return false;
        }
        // It checks the same permission node as the load command.
        if (!sender.hasPermission("inventorybackup.mod.load")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
            return false;
        }
        // Three arguments are required for the enderchest form and two otherwise.
        if (args.length < 2 || (args[0].equalsIgnoreCase("enderchest") && args.length < 3)) {
            sender.sendMessage(ChatColor.RED + "Too few arguments!");
            return false;
        }
        File file;
        if (args[0].equalsIgnoreCase("enderchest")) {
            file = new File(plugin.getPlayerData().getAbsolutePath() + "/" + args[1] + "/enderchest");
        } else {
            file = new File(plugin.getPlayerData().getAbsolutePath() + "/" + args[0]);
        }
        // Names that resolve outside PlayerData are treated as having no backups.
        if (!isInside(plugin.getPlayerData(), file) || !file.exists()) {
            sender.sendMessage(ChatColor.RED + "That player has no backups!");
            return false;
        }
        File[] files = file.listFiles();
        if (files.length == 0) {
            sender.sendMessage(ChatColor.RED + "That player has no backups!");
            return false;
        }
        File dataFile;
        if (args[0].equalsIgnoreCase("enderchest")) {
            // The typed file name must include .yml to match a snapshot on disk.
            dataFile = new File(file.getAbsolutePath() + "/" + args[2]);
        } else {
            dataFile = new File(file.getAbsolutePath() + "/" + args[1]);
        }
        // The file argument must resolve inside the chosen folder; the enderchest directory passes
        // here and fails the null check below.
        if (!isInside(file, dataFile) || !dataFile.exists()) {
            sender.sendMessage(ChatColor.RED + "That player has not that backup!");
            return false;
        }
        FileConfiguration config = YamlConfiguration.loadConfiguration(dataFile);
        // Only the Inventory key is shown, so armor and off-hand items from a player snapshot are
        // not included.
        ArrayList<ItemStack> inventory = (ArrayList) config.get("Inventory");
        // A folder or a file without the Inventory key is no snapshot.
        if (inventory == null) {
            sender.sendMessage(ChatColor.RED + "That player has not that backup!");
            return false;
        }
        ItemStack[] inventoryArray = inventory.toArray(new ItemStack[inventory.size()]);
        Player commandPlayer = (Player) sender;
        InventoryOpen inventoryOpen;
        if (args[0].equalsIgnoreCase("enderchest")) {
            // The view title names the target; the ender chest view adds a prefix so the two kinds
            // can be told apart.
            inventoryOpen = new InventoryOpen(6, "enderchest of " + args[1]);
        } else {
            inventoryOpen = new InventoryOpen(6, args[0]);
        }
        inventoryOpen.getInventory().setContents(inventoryArray);
        // The view is opened for the sender, not for the backed-up player.
        commandPlayer.openInventory(inventoryOpen.getInventory());
        sender.sendMessage(ChatColor.DARK_PURPLE + "Succesfull open of backup of player!");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        File[] files = InventoryBackup.getInstance().getPlayerData().listFiles();
        if (args.length == 1) {
            List<String> offeredStrings = Arrays.stream(files)
                    .filter((entry) -> entry.getName().toLowerCase().startsWith(args[0].toLowerCase()))
                    .map((file) -> file.getName())
                    .collect(Collectors.toList());
            // Appended after the prefix filter, so it is offered whatever the first argument is.
            offeredStrings.add("enderchest");
            return offeredStrings;
        } else if (args.length == 2 && args[0].equalsIgnoreCase("enderchest")) {
            List<String> offeredStrings = Arrays.stream(files)
                    .filter((entry) -> entry.getName().toLowerCase().startsWith(args[1].toLowerCase()))
                    .map((file) -> file.getName())
                    .collect(Collectors.toList());
            return offeredStrings;
        } else if (args.length == 2 && !args[0].equalsIgnoreCase("enderchest")) {
            List<String> offeredStrings = new ArrayList<>();
            File file = new File(InventoryBackup.getInstance().getPlayerData(), args[0]);
            if (file.exists() && isInside(InventoryBackup.getInstance().getPlayerData(), file)) {
                File[] backups = file.listFiles();
                for (File backup : backups) {
                    if (backup.getName().toLowerCase().startsWith(args[1].toLowerCase())) {
                        offeredStrings.add(backup.getName());
                    }
                }
                // Removes the enderchest subfolder name if it matched the typed prefix.
                offeredStrings.remove("enderchest");
                return offeredStrings;
            }
        } else if (args.length == 3 && args[0].equalsIgnoreCase("enderchest")) {
            List<String> offeredStrings = new ArrayList<>();
            File file = new File(InventoryBackup.getInstance().getPlayerData(), args[1] + "/enderchest");
            if (file.exists() && isInside(InventoryBackup.getInstance().getPlayerData(), file)) {
                File[] backups = file.listFiles();
                for (File backup : backups) {
                    if (backup.getName().toLowerCase().startsWith(args[2].toLowerCase())) {
                        offeredStrings.add(backup.getName());
                    }
                }
                return offeredStrings;
            }
        }
        // Null falls back to Bukkit's default completion, including when the folder does not
        // exist.
        return null;
    }

    /**
     * This is a private copy of CommandLoad.isInside with the same rules: canonical path under
     * base plus a separator, and IOException means outside.
     */
    private static boolean isInside(File base, File candidate) {
        try {
            String basePath = base.getCanonicalPath();
            return candidate.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
