// Stand-in for the Bukkit server API (see README): only what InventoryBackup calls.
package org.bukkit.inventory;

import java.util.Arrays;

/** Slots 0-35 are storage, 36-39 armour (boots to helmet), 40 the off hand. */
public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(41, "inventory");
    }

    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(getContents(), 36, 40);
    }

    public ItemStack getItemInOffHand() {
        return getItem(40);
    }
}
