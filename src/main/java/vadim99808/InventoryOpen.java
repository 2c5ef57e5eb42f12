package vadim99808;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A view of rows * 9 slots that /ibopen fills with a snapshot. It owns its own inventory.
 */
public class InventoryOpen implements InventoryHolder {

    private final Inventory inventory;

    public InventoryOpen(int rows, String title) {
        this.inventory = Bukkit.createInventory(this, rows * 9, title);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
