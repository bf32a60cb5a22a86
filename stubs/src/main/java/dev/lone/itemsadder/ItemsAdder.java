// Stand-in for the ItemsAdder plug-in: the custom items defined with the console's custom line (ids namespace:id).
package dev.lone.itemsadder;

import org.bukkit.craftbukkit.v1_19_R1.CustomItemsStandIn;

public class ItemsAdder extends CustomItemsStandIn {
    public static ItemsAdder instance;

    public ItemsAdder() {
        instance = this;
    }
}
