/*
 * Handles the /ibbackup command for players through BackupService. With no argument it snapshots
 * the sender's inventory; with "enderchest" it snapshots the ender chest instead. Tab completion
 * offers only that one subcommand.
 */
package vadim99808;

import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CommandBackup implements CommandExecutor, TabCompleter {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (!(commandSender instanceof Player)) {
            commandSender.sendMessage(ChatColor.RED + "Only for players!");
            // Returning false also makes Bukkit print the command's usage text.
            return false;
        }
        if (!commandSender.hasPermission("inventorybackup.player.backup")) {
            commandSender.sendMessage(ChatColor.RED + "You don't have permission to do that!");
            return false;
        }
        Player player = (Player) commandSender;
        if (args.length == 0) {
            if (BackupService.backup(player)) {
                player.sendMessage(ChatColor.DARK_PURPLE + "Successfully backup!");
                return true;
            }
            player.sendMessage(ChatColor.RED + "Something goes wrong with backup!");
            return false;
        }
        if (args[0].equalsIgnoreCase("enderchest")) {
            if (BackupService.backupEnderchest(player)) {
                player.sendMessage(ChatColor.DARK_PURPLE + "Successfully backup!");
                return true;
            }
            player.sendMessage(ChatColor.RED + "Something goes wrong with backup!");
            return false;
        }
        // Any first argument other than enderchest does nothing and returns false.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        // The typed prefix is lowercased, so "End" matches; an empty first argument matches too.
        if (args.length == 1 && "enderchest".startsWith(args[0].toLowerCase())) {
            return Collections.singletonList("enderchest");
        }
        // A null list lets Bukkit fall back to its default completion of online player names.
        return null;
    }
}
