// Stand-in for the Bukkit server API (see README): only what InventoryBackup calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Top-level keys and their values; an ItemStack is written as a map of its type and amount. */
public class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public Object get(String path) {
        return values.get(path);
    }

    public int getInt(String path) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<String, Object> written = new LinkedHashMap<>();
        values.forEach((key, value) -> written.put(key, convert(value, true)));
        try (Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(written, writer);
        }
    }

    /** Turns ItemStacks into maps when writing, and maps back into ItemStacks when reading, in lists too. */
    static Object convert(Object value, boolean writing) {
        if (value instanceof List) {
            return ((List<?>) value).stream().map(entry -> convert(entry, writing)).collect(Collectors.toCollection(ArrayList::new));
        }
        if (writing && value instanceof ItemStack) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("type", ((ItemStack) value).getType());
            map.put("amount", ((ItemStack) value).getAmount());
            return map;
        }
        if (!writing && value instanceof Map) {
            return new ItemStack((String) ((Map<?, ?>) value).get("type"), (Integer) ((Map<?, ?>) value).get("amount"));
        }
        return value;
    }
}
