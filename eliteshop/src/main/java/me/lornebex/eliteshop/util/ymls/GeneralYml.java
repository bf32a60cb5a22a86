/*
 * Wraps one YAML file, at a path relative to the plugin data folder, together with its in-memory
 * configuration. Construction registers the file: when no file exists yet, the bundled resource of
 * the same name is copied out, and then the file is loaded. reload reads the file from disk and
 * attaches the bundled copy as defaults. get loads lazily, and save writes the in-memory
 * configuration back to the same file.
 */
package me.lornebex.eliteshop.util.ymls;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class GeneralYml {

    private final String name;
    private final Plugin plugin;

    protected GeneralYml(@NotNull Plugin plugin, @NotNull String name) {
        this.name = name;
        this.plugin = plugin;
        register();
    }

    private FileConfiguration ymlConfig = null;
    private File ymlFile = null;

    @SuppressWarnings("deprecation")
    public void reload() {

        if (ymlConfig == null) {
            ymlFile = new File(plugin.getDataFolder(), name);
        }

        // Creates a new configuration object on each call. Unsaved changes are therefore
        // discarded, and any object obtained earlier from get no longer reflects the file.
        ymlConfig = YamlConfiguration.loadConfiguration(ymlFile);

        // When no bundled resource has this name, the configuration is left without defaults.
        InputStream resource = plugin.getResource(name);
        if (resource == null) {
            return;
        }

        try (Reader defConfigStream = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            ymlConfig.setDefaults(defConfig);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void save() {
        try {
            ymlConfig.save(ymlFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void register() {

        ymlFile = new File(plugin.getDataFolder(), name);
        if (!ymlFile.exists()) {
            get().options().copyDefaults(true);
            plugin.saveResource(name, false);
        }
        reload();
    }

    public @NotNull FileConfiguration get() {
        if (ymlConfig == null) {
            reload();
        }
        return ymlConfig;
    }
}
