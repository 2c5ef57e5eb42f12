package vadim99808;

import java.io.File;
import java.util.Arrays;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /ibsee with the argument layout of /ibload less the snapshot. It lists the snapshot
 * names that /ibload and /ibopen take.
 */
public class CommandSee implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        InventoryBackup plugin = InventoryBackup.getInstance();
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only for players!");
            return false;
        }
        if (!sender.hasPermission("inventorybackup.mod.load")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
            return false;
        }
        // The enderchest form needs two arguments, the other form one.
        if (args.length < 1 || (args[0].equalsIgnoreCase("enderchest") && args.length < 2)) {
            sender.sendMessage(ChatColor.RED + "Too few arguments!");
            return false;
        }
        File file;
        if (args[0].equalsIgnoreCase("enderchest")) {
            file = new File(plugin.getPlayerData().getAbsolutePath() + "/" + args[1] + "/enderchest");
        } else {
            file = new File(plugin.getPlayerData().getAbsolutePath() + "/" + args[0]);
        }
        if (!CommandLoad.isInside(plugin.getPlayerData(), file) || !file.exists()) {
            sender.sendMessage(ChatColor.RED + "That player has no backups!");
            return false;
        }
        // The enderchest subfolder is not a snapshot, so it is left out.
        File[] files = file.listFiles((candidate) -> !candidate.isDirectory());
        if (files.length == 0) {
            sender.sendMessage(ChatColor.RED + "That player has no backups!");
            return false;
        }
        // Names follow the date pattern, so name order is time order.
        Arrays.sort(files);
        for (File backup : files) {
            sender.sendMessage(ChatColor.DARK_PURPLE + backup.getName());
        }
        return true;
    }
}
