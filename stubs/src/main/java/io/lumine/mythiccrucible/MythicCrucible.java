// Stand-in for the MythicCrucible plug-in: MythicMobs items seen as Crucible items.
package io.lumine.mythiccrucible;

import io.lumine.mythiccrucible.items.CrucibleItemManager;

import org.bukkit.plugin.java.JavaPlugin;

public class MythicCrucible extends JavaPlugin {
    private static MythicCrucible instance;

    public MythicCrucible() {
        instance = this;
    }

    public static MythicCrucible inst() {
        return instance;
    }

    public CrucibleItemManager getItemManager() {
        return new CrucibleItemManager();
    }
}
