// Stand-in for the Oraxen plug-in: the custom items defined with the console's custom line.
package io.th0rgal.oraxen;

import org.bukkit.craftbukkit.v1_19_R1.CustomItemsStandIn;

public class OraxenPlugin extends CustomItemsStandIn {
    public static OraxenPlugin instance;

    public OraxenPlugin() {
        instance = this;
    }
}
