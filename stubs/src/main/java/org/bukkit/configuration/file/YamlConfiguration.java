// Stand-in for the Bukkit API's YamlConfiguration, over SnakeYAML; a Vector is kept as a map marked "==: Vector".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.util.Vector;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new YamlConfiguration();
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            e.printStackTrace();
            return new YamlConfiguration();
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        // A malformed document makes SnakeYAML's exception escape this method, and a top level
        // that is not a map quietly gives an empty configuration, whereas Bukkit's
        // loadConfiguration logs either case and returns an empty configuration.
        Object loaded = new Yaml().load(reader);
        if (loaded instanceof Map) configuration.data.putAll((Map<String, Object>) fromYaml(loaded));
        return configuration;
    }

    private static Object fromYaml(Object value) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // Only Vector is rebuilt from a map marked with "=="; Bukkit rebuilds any registered
            // serializable class, while here other marked maps stay plain maps.
            if ("Vector".equals(map.get("=="))) {
                return new Vector(((Number) map.get("x")).doubleValue(), ((Number) map.get("y")).doubleValue(), ((Number) map.get("z")).doubleValue());
            }
            Map<String, Object> out = new LinkedHashMap<>();
            map.forEach((k, v) -> out.put(String.valueOf(k), fromYaml(v)));
            return out;
        }
        return value;
    }

    private static Object toYaml(Object value) {
        if (value instanceof Vector) {
            Vector v = (Vector) value;
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("==", "Vector");
            out.put("x", v.getX());
            out.put("y", v.getY());
            out.put("z", v.getZ());
            return out;
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> out.put(String.valueOf(k), toYaml(v)));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            ((List<?>) value).forEach(v -> out.add(toYaml(v)));
            return out;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> into, Map<String, Object> from) {
        from.forEach((k, v) -> {
            if (!into.containsKey(k)) into.put(k, v);
            else if (into.get(k) instanceof Map && v instanceof Map) copyMissing((Map<String, Object>) into.get(k), (Map<String, Object>) v);
        });
    }

    @Override
    public void save(File file) throws IOException {
        if (options().copyDefaults() && defaultValues() != null) copyMissing(data, defaultValues());
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), data.isEmpty() ? "" : new Yaml(dump).dump(toYaml(data)), StandardCharsets.UTF_8);
    }
}
