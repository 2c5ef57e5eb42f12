package vadim99808;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Console;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.io.TempDir;

/**
 * Types lines into the stand-in console of a server that enables the plug-in from plugin.yml.
 */
abstract class ConsoleTest {
    @TempDir
    File folder;
    Server server;

    /** Enables the plug-in on the first call, then returns what the lines print. */
    String run(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            if (server == null) {
                server = new Server(folder);
                server.enablePlugin();
            }
            for (String line : lines) {
                Console.handle(server, line);
            }
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    File playerData(String path) {
        return new File(folder, "plugins/InventoryBackup/PlayerData/" + path);
    }

    /** The file names in that folder in name order, which is time order for snapshots. */
    List<String> snapshots(String path) {
        String[] names = playerData(path).list((directory, name) -> new File(directory, name).isFile());
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /** The newest snapshot in that folder. */
    FileConfiguration newest(String path) {
        List<String> names = snapshots(path);
        return YamlConfiguration.loadConfiguration(new File(playerData(path), names.get(names.size() - 1)));
    }

    /** A with 5 DIAMOND, 3 STONE and 4 ENDER_PEARL in the ender chest, backed up; O an op. Returns the snapshot name. */
    String backupOfA() throws Exception {
        run("join A", "join O", "op O", "give A DIAMOND 5", "give A STONE 3", "ender A ENDER_PEARL 4", "A /ibbackup", "A /ibbackup enderchest");
        return snapshots("A").get(0);
    }
}
