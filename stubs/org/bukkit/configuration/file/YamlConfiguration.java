// Stand-in for the Bukkit server API (see README): only what InventoryBackup calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A missing or empty file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file)) {
            Map<?, ?> loaded = new Yaml().load(reader);
            if (loaded != null) {
                loaded.forEach((key, value) -> config.values.put(key.toString(), convert(value, false)));
            }
        } catch (IOException e) {
            // Left empty, as for a missing file.
        }
        return config;
    }
}
