/*
 * Checks /ibload, /ibopen, /ibsee and tab completion against the snapshots that backupOfA makes,
 * with O, an op, acting on A. Each test calls backupOfA first, and later run calls reuse the same
 * server. The main snapshot's name is also passed to the enderchest forms.
 */
package vadim99808;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class SnapshotCommandsTest extends ConsoleTest {

    @Test
    void loadRestoresInventoryAndEnderChest() throws Exception {
        String name = backupOfA();
        // clear empties both of A's inventories first, so any items found afterwards can only come
        // from the snapshots.
        run("clear A", "O /ibload A " + name, "O /ibload enderchest A " + name);
        Player player = server.getPlayer("A");
        // STONE is in slot 1 because give fills the first empty slot, and DIAMOND took slot 0.
        assertEquals(new ItemStack("STONE", 3), player.getInventory().getItem(1));
        assertEquals(new ItemStack("ENDER_PEARL", 4), player.getEnderChest().getItem(0));
    }

    @Test
    void openShowsTheSnapshotToTheSender() throws Exception {
        String name = backupOfA();
        run("clear A");
        String printed = run("O /ibopen A " + name, "O /ibopen enderchest A " + name);
        // 54 slots means an InventoryOpen of six rows, and only the filled slots are printed.
        assertTrue(printed.contains("[O] opened view A (54 slots)\n  0: DIAMOND x5\n  1: STONE x3\n"));
        assertTrue(printed.contains("[O] opened view enderchest of A (54 slots)\n  0: ENDER_PEARL x4\n"));
        // Opening only shows the snapshot, so A's cleared inventory stays empty.
        assertEquals(null, server.getPlayer("A").getInventory().getItem(0));
    }

    @Test
    void seeListsSnapshotsInTimeOrder() throws Exception {
        String name = backupOfA();
        // Empty files named on either side of the real snapshot check that /ibsee lists by name:
        // 2020 before it and 2030 after it.
        new File(playerData("A"), "2030_01_01_00_00_00.yml").createNewFile();
        new File(playerData("A"), "2020_01_01_00_00_00.yml").createNewFile();
        String printed = run("O /ibsee A", "O /ibsee B");
        assertTrue(printed.startsWith("[O] 2020_01_01_00_00_00.yml\n[O] " + name + "\n[O] 2030_01_01_00_00_00.yml\n"));
        // The enderchest subfolder must not be listed as a snapshot.
        assertFalse(printed.contains("[O] enderchest"));
        // B never joined and has no folder.
        assertTrue(printed.contains("[O] That player has no backups!"));
    }

    @Test
    void tabCompletionOffersEnderchestPlayersAndSnapshots() throws Exception {
        String name = backupOfA();
        // Each tab line prints one list: enderchest for the partial first word, the player folders
        // plus enderchest after /ibload, and A's snapshot names after a player name.
        assertEquals("[enderchest]\n[A, enderchest]\n[" + name + "]\n", run("tab A /ibbackup en", "tab O /ibload ", "tab O /ibload A "));
    }

    @Test
    void errorPaths() throws Exception {
        String name = backupOfA();
        // In order: a console sender, A without the load permission, a missing snapshot name, a
        // path that climbs out of PlayerData, an unknown file, enderchest given where a snapshot
        // name belongs, an unknown /ibbackup argument that gets the usage line, and a load after A
        // quits.
        String printed = run("/ibbackup", "A /ibload A " + name, "O /ibload A", "O /ibload .. x", "O /ibload A nope.yml",
                "O /ibopen A enderchest", "O /ibload A enderchest", "A /ibbackup foo", "clear A", "quit A", "O /ibload A " + name);
        for (String expected : List.of("[CONSOLE] Only for players!", "[A] You don't have permission to do that!",
                "[O] Too few arguments!", "[O] That player has no backups!", "[O] That player has not that backup!",
                "[A] /ibbackup [enderchest]", "[O] Player A is offline! Cannot restore inventory!")) {
            assertTrue(printed.contains(expected), expected);
        }
        // The load after quit must restore nothing, so the slot cleared earlier stays null.
        assertEquals(null, server.getPlayer("A").getInventory().getItem(0));
    }
}
