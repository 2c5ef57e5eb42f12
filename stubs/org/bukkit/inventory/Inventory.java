// Stand-in for the Bukkit server API (see README): only what InventoryBackup calls.
package org.bukkit.inventory;

import java.util.Arrays;

/** A fixed number of slots, null where empty, and the title it is shown with. */
public class Inventory {
    private final ItemStack[] slots;
    private final String title;

    public Inventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    /** Fills the slots from the first one and empties the rest. */
    public void setContents(ItemStack[] items) {
        if (items.length > slots.length) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + slots.length + " or less");
        }
        Arrays.fill(slots, null);
        System.arraycopy(items, 0, slots, 0, items.length);
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /** The first empty storage slot (0-35), or -1. */
    public int firstEmpty() {
        for (int slot = 0; slot < Math.min(slots.length, 36); slot++) {
            if (slots[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    /** Prints the title and size after the prefix, then each non-empty slot. */
    public void print(String prefix) {
        System.out.println(prefix + title + " (" + slots.length + " slots)");
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null) {
                System.out.println("  " + slot + ": " + slots[slot]);
            }
        }
    }
}
