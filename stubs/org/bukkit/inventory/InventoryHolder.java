// Stand-in for the Bukkit server API (see README): only what InventoryBackup calls.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
