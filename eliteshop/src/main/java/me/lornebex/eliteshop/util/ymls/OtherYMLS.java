/*
 * Caches the YAML files found under shop/items in the data folder, keyed by file name without the
 * .yml extension. The constructor makes sure the folder exists, then fills the cache by walking
 * it. create, remove and getOrDefault keep the cache and the disk in step for single files, while
 * save writes to disk only. Every name passed in has .yml stripped, except in getOrDefault.
 */
package me.lornebex.eliteshop.util.ymls;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OtherYMLS {

    private final Map<String, FileConfiguration> ymls;
    public static final String PATH = "shop/items";

    private final File dataFolder;

    public OtherYMLS(File dataFolder) {
        ymls = new HashMap<>();

        this.dataFolder = dataFolder;

        createFolderData(dataFolder);

        loadYMLS();
    }

    private void createFolderData(File folder) {

        File pathAsFile = new File(folder, PATH);

        if(!pathAsFile.exists()) {
            pathAsFile.mkdir();
        }
    }

    public void loadYMLS() {

        // Clearing first means every reload drops all entries, including those added by create,
        // and rebuilds them from disk alone.
        ymls.clear();

        File directory = new File(dataFolder, PATH);
        if (!directory.exists()) {
            return;
        }

        Path path = directory.toPath();
        // Files.walk also descends into subfolders, and every regular file is loaded whatever its
        // extension. Keys are bare file names, so files with the same name collide: with a/x.yml
        // and b/x.yml, reverse order visits b/x.yml first, and then a/x.yml overwrites the key x.
        try (Stream<Path> walk = Files.walk(path)) {
                walk
                    .sorted(Comparator.reverseOrder())
                    .map(Path::toFile)
                    .forEach(file -> {
                        if (file.isFile()) {
                            // replace removes every occurrence of .yml, not just a suffix, so
                            // foo.yml.bak gets the key foo.bak.
                            ymls.put(file.getName().replace(".yml", ""), YamlConfiguration.loadConfiguration(file));
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param name file name without '.yml'
     * @param configuration FileConfiguration
     */
    public void save(@NotNull String name, @NotNull FileConfiguration configuration) {

        final File file;

        name = name.replace(".yml", "");

        file = new File(dataFolder, PATH+"/"+name+".yml");

        // Writes only to a file that already exists, and the passed configuration is not stored in
        // the cache.
        if (!file.exists()) {
            return;
        }

        try {
            configuration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param name Name file without '.yml'
     */
    public @Nullable FileConfiguration create(@NotNull String name) {

        final File file;

        name = name.replace(".yml", "");

        file = new File(dataFolder, PATH+"/"+name+".yml");

        // Returns null both when the file already exists and when it could not be created. On
        // success the new, empty configuration is cached under the stripped name, so
        // create("swords.yml") caches the key swords.
        if (file.exists()) {
            return null;
        }
        boolean end = false;
        try {
            end = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (end) {
            FileConfiguration configuration = YamlConfiguration.loadConfiguration(file);
            ymls.put(name, configuration);
            return configuration;
        }
        return null;
    }

    /**
     * @param name Name file without '.yml'
     */
    public boolean exists(@NotNull String name) {

        final File file;

        name = name.replace(".yml", "");

        file = new File(dataFolder, PATH+"/"+name+".yml");

        return file.exists();
    }

    /**
     * Returns the map itself, so changes made by callers alter the cache.
     */
    public @NotNull Map<String, FileConfiguration> getYmls() {
        return ymls;
    }

    /**
     *
     * @param table table name
     */
    public void remove(@NotNull String table) {

        table = table.replace(".yml", "");

        final File file;

        file = new File(dataFolder, PATH+"/"+table+".yml");

        // Both the cache entry and the file are removed only when the file exists on disk; a
        // cached name with no file stays cached.
        if (!file.exists()) {
            return;
        }
        ymls.remove(table);
        file.delete();
    }

    public @Nullable FileConfiguration getOrDefault(@NotNull String unique_name) {
        // The key is looked up exactly as given, whereas create strips .yml, so names must be
        // passed without it. For example, getOrDefault("x.yml") misses the key x, and create then
        // returns null because x.yml exists.
        if (getYmls().containsKey(unique_name)) {
            return getYmls().get(unique_name);
        } else {
            return create(unique_name);
        }
    }
}
