// Stand-in for the Bukkit API's Plugin: what a plug-in offers the server and other plug-ins.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    File getDataFolder();

    FileConfiguration getConfig();

    void saveConfig();

    InputStream getResource(String name);

    void saveResource(String path, boolean replace);
}
