// Stand-in for the MythicMobs plug-in: the custom items defined with the console's custom line.
package io.lumine.mythic;

import io.lumine.mythic.core.items.ItemManager;

import org.bukkit.craftbukkit.v1_19_R1.CustomItemsStandIn;

public class MythicMobs extends CustomItemsStandIn {
    public static MythicMobs instance;

    public MythicMobs() {
        instance = this;
    }

    public ItemManager getItemManager() {
        return new ItemManager(this);
    }
}
