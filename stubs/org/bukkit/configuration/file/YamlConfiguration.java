// Stand-in for the Bukkit API's YamlConfiguration: a map of top-level keys, read and written with
// SnakeYAML in block style.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {

    private Map<Object, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public void load(File file) throws IOException, InvalidConfigurationException {
        Object loaded;
        try (FileReader reader = new FileReader(file)) {
            loaded = new Yaml().load(reader);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
        // An empty file loads as null and is rejected here, whereas Bukkit's YamlConfiguration
        // loads it as an empty configuration.
        if (!(loaded instanceof Map)) {
            throw new InvalidConfigurationException(file + " is not a YAML map");
        }
        values = (Map<Object, Object>) loaded;
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (FileWriter writer = new FileWriter(file)) {
            new Yaml(options).dump(values, writer);
        }
    }

    /**
     * Stores the path as one flat key; Bukkit splits dotted paths into nested sections.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    public int getInt(String path, int def) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = values.get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<?> getList(String path, List<?> def) {
        Object value = values.get(path);
        return value instanceof List ? (List<?>) value : def;
    }
}
