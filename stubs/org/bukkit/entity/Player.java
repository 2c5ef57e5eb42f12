// Stand-in for the Bukkit server API (see README): only what InventoryBackup calls.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer implements CommandSender {
    private final Server server;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Inventory enderChest = new Inventory(27, "enderchest");
    private boolean online;
    private boolean op;

    public Player(Server server, String name) {
        super(name);
        this.server = server;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    /**
     * This stub only prints the view. Bukkit's openInventory shows it to the player and returns
     * the opened InventoryView.
     */
    public void openInventory(Inventory view) {
        view.print("[" + getName() + "] opened view ");
    }

    /** An op has every permission, anyone else those that plugin.yml grants by default. */
    @Override
    public boolean hasPermission(String node) {
        return op || server.grantsByDefault(node);
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOp(boolean op) {
        this.op = op;
    }
}
