// Stand-in for the Bukkit API's FileConfiguration: a root section with defaults, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public void setDefaults(ConfigurationSection defaults) {
        // Null is accepted here and clears the defaults, while Bukkit's setDefaults rejects a null
        // argument.
        this.defaults = defaults;
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public abstract void save(File file) throws IOException;

    public static class FileConfigurationOptions {
        private boolean copyDefaults;

        public FileConfigurationOptions copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }

        public boolean copyDefaults() {
            return copyDefaults;
        }
    }
}
