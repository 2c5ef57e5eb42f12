/*
 * Saves an inventory snapshot through BackupService whenever a player dies; the returned result is
 * ignored.
 */
package vadim99808;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class InventorySave implements Listener {

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        BackupService.backup(event.getEntity());
    }
}
