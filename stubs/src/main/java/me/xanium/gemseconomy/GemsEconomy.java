// Stand-in for the GemsEconomy plug-in: a balance per player behind GemsEconomyAPI.
package me.xanium.gemseconomy;

import org.bukkit.craftbukkit.v1_19_R1.EconomyStandIn;

public class GemsEconomy extends EconomyStandIn {
    public static GemsEconomy instance;

    public GemsEconomy() {
        instance = this;
    }
}
