/*
 * Drives the plug-in through typed console lines and checks the snapshot files that /ibbackup and
 * a death leave under PlayerData/A. Each test gets a fresh temporary folder, and prepare must run
 * before the first run call, because that call enables the plug-in, which reads config.yml.
 * Snapshots are read back through snapshots and newest, which rely on names sorting in time order.
 */
package vadim99808;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

class BackupTest extends ConsoleTest {

    @Test
    void startThenBackupStoresInventoryArmorAndOffHand() throws Exception {
        // join must come first: give looks the player up by name, and an unknown name gives a null
        // player.
        String printed = run("join A", "give A DIAMOND 5");
        PlayerInventory inventory = server.getPlayer("A").getInventory();
        // In this inventory layout slot 39 is the helmet and 40 the off hand, so Armor should hold
        // only its last entry.
        inventory.setItem(39, new ItemStack("IRON_HELMET", 1));
        inventory.setItem(40, new ItemStack("SHIELD", 1));
        printed += run("A /ibbackup");
        // Output from both run calls is joined, and the first call also enabled the plug-in, which
        // logs with the "[InventoryBackup]" prefix.
        assertTrue(printed.contains("[InventoryBackup] Plugin activated!"));
        assertTrue(printed.contains("[A] Successfully backup!"));
        assertTrue(new File(folder, "plugins/InventoryBackup/config.yml").isFile());
        FileConfiguration snapshot = newest("A");
        assertEquals(new ItemStack("DIAMOND", 5), ((List<?>) snapshot.get("Inventory")).get(0));
        // Empty armour slots stay as nulls, so the list keeps all four places, boots to helmet.
        assertEquals(Arrays.asList(null, null, null, new ItemStack("IRON_HELMET", 1)), snapshot.get("Armor"));
        assertEquals(new ItemStack("SHIELD", 1), snapshot.get("OffHand"));
    }

    /** Sets MaxBackups before the start and puts the given files in A's folder. */
    private void prepare(int maxBackups, String... files) throws Exception {
        // Making the enderchest subfolder also makes A's folder, which the loop below writes into.
        playerData("A/enderchest").mkdirs();
        // Because this file already exists, saveDefaultConfig leaves it in place and MaxBackups
        // takes this value.
        Files.writeString(new File(folder, "plugins/InventoryBackup/config.yml").toPath(), "MaxBackups: " + maxBackups);
        for (String file : files) {
            new File(playerData("A"), file).createNewFile();
        }
    }

    @Test
    void backupAtMaximumDeletesTheOldest() throws Exception {
        // With a limit of 2, the new backup makes three files, so the 2020 file, the oldest by
        // name, must go and 2021 comes first.
        prepare(2, "2021_01_01_00_00_00.yml", "2020_01_01_00_00_00.yml");
        run("join A", "A /ibbackup");
        List<String> names = snapshots("A");
        assertEquals(2, names.size());
        assertEquals("2021_01_01_00_00_00.yml", names.get(0));
    }

    @Test
    void backupAboveALoweredMaximumStillDeletesTheOldest() throws Exception {
        // Both folders start above the limit of 2. The main folder should lose only 2020. The
        // enderchest folder should stay at three, losing 2019, so each backup removes one oldest
        // file rather than trimming down to the limit.
        prepare(2, "2022_01_01_00_00_00.yml", "2021_01_01_00_00_00.yml", "2020_01_01_00_00_00.yml",
                "enderchest/2021_01_01_00_00_00.yml", "enderchest/2020_01_01_00_00_00.yml", "enderchest/2019_01_01_00_00_00.yml");
        run("join A", "A /ibbackup", "A /ibbackup enderchest");
        assertEquals("2021_01_01_00_00_00.yml", snapshots("A").get(0));
        assertEquals("2020_01_01_00_00_00.yml", snapshots("A/enderchest").get(0));
        assertEquals(3, snapshots("A/enderchest").size());
    }

    @Test
    void strayFileAtMaximumFailsTheBackup() throws Exception {
        // With notes.txt the folder is already at the limit, and the test expects the backup to
        // fail and leave both files untouched.
        prepare(2, "2020_01_01_00_00_00.yml", "notes.txt");
        assertTrue(run("join A", "A /ibbackup").contains("[A] Something goes wrong with backup!"));
        assertEquals(List.of("2020_01_01_00_00_00.yml", "notes.txt"), snapshots("A"));
    }

    @Test
    void firstEnderchestBackupMakesThePlayerFolder() throws Exception {
        // A has no folder yet, so this backup has to create PlayerData/A/enderchest itself.
        assertTrue(run("join A", "ender A ENDER_PEARL 4", "A /ibbackup enderchest").contains("[A] Successfully backup!"));
        assertEquals(1, snapshots("A/enderchest").size());
        // The ender chest snapshot keeps its items under the same Inventory key as a main
        // snapshot.
        assertEquals(new ItemStack("ENDER_PEARL", 4), ((List<?>) newest("A/enderchest").get("Inventory")).get(0));
    }

    @Test
    void deathWritesASnapshot() throws Exception {
        // kill fires PlayerDeathEvent before it clears the inventory, so the snapshot should still
        // hold the 5 diamonds.
        run("join A", "give A DIAMOND 5", "kill A");
        assertEquals(new ItemStack("DIAMOND", 5), ((List<?>) newest("A").get("Inventory")).get(0));
    }
}
