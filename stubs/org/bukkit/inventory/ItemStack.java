// Stand-in for the Bukkit server API (see README): only what InventoryBackup calls.
package org.bukkit.inventory;

import java.util.Objects;

/** An item type by name and an amount. */
public class ItemStack {
    private final String type;
    private final int amount;

    public ItemStack(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && type.equals(((ItemStack) other).type) && amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount);
    }

    @Override
    public String toString() {
        return type + " x" + amount;
    }
}
