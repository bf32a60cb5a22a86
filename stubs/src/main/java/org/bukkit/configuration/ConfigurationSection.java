// Stand-in for the Bukkit API's ConfigurationSection: dotted paths over nested maps, falling back to the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.util.Vector;

public class ConfigurationSection {
    protected final Map<String, Object> data;
    protected ConfigurationSection defaults;
    private final ConfigurationSection root;
    private final String prefix;

    protected ConfigurationSection() {
        data = new LinkedHashMap<>();
        root = this;
        prefix = "";
    }

    private ConfigurationSection(ConfigurationSection root, String prefix) {
        this.data = null;
        this.root = root;
        this.prefix = prefix;
    }

    @SuppressWarnings("unchecked")
    private static Object find(Map<String, Object> map, String path) {
        Object at = map;
        for (String key : path.split("\\.")) {
            if (!(at instanceof Map)) return null;
            at = ((Map<String, Object>) at).get(key);
        }
        return at;
    }

    private Object own(String path) {
        return find(root.data, prefix + path);
    }

    protected Map<String, Object> defaultValues() {
        return root.defaults == null ? null : root.defaults.data;
    }

    private Object fallback(String path) {
        return defaultValues() == null ? null : find(defaultValues(), prefix + path);
    }

    public Object get(String path) {
        Object value = own(path);
        return value != null ? value : fallback(path);
    }

    public Object get(String path, Object def) {
        Object value = own(path);
        return value != null ? value : def;
    }

    public boolean contains(String path) {
        return contains(path, false);
    }

    public boolean contains(String path, boolean ignoreDefault) {
        return own(path) != null || (!ignoreDefault && fallback(path) != null);
    }

    /** A null value removes the path. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = (prefix + path).split("\\.");
        Map<String, Object> at = root.data;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = at.get(keys[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                at.put(keys[i], next);
            }
            at = (Map<String, Object>) next;
        }
        if (value == null) at.remove(keys[keys.length - 1]);
        else at.put(keys[keys.length - 1], value instanceof List ? new ArrayList<>((List<?>) value) : value);
    }

    private static String text(Object value, String def) {
        return value == null || value instanceof Map ? def : value.toString();
    }

    public String getString(String path) {
        return text(get(path), null);
    }

    public String getString(String path, String def) {
        return text(get(path, def), def);
    }

    public int getInt(String path) {
        return getInt(path, get(path) instanceof Number ? ((Number) get(path)).intValue() : 0);
    }

    public int getInt(String path, int def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean && (Boolean) get(path);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Any non-null element is kept through its toString here, whereas Bukkit's getStringList
        // keeps only strings and primitive wrappers and drops other elements such as maps.
        if (get(path) instanceof List) for (Object o : (List<?>) get(path)) if (o != null) list.add(o.toString());
        return list;
    }

    public Vector getVector(String path) {
        return get(path) instanceof Vector ? (Vector) get(path) : null;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map ? new ConfigurationSection(root, prefix + path + ".") : null;
    }

    private Object here(Map<String, Object> source) {
        return source == null || prefix.isEmpty() ? source : find(source, prefix.substring(0, prefix.length() - 1));
    }

    /** The keys right under this section: its own, or its defaults' when it has none. */
    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored, so only the keys directly under this section come back, where
        // Bukkit with deep set also lists every nested path joined by dots.
        Object here = here(root.data);
        if (!(here instanceof Map)) here = here(defaultValues());
        return here instanceof Map ? new LinkedHashSet<>(((Map<?, ?>) here).keySet().stream().map(String::valueOf).toList())
                : new LinkedHashSet<>();
    }
}
