// Stand-in for the Bukkit server API (see README): only what InventoryBackup calls.
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

/** The console is a sender with every permission; what it is sent is printed. */
public interface CommandSender {
    String getName();

    default void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
    }

    default boolean hasPermission(String node) {
        return true;
    }
}
