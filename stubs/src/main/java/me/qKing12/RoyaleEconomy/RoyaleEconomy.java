// Stand-in for the RoyaleEconomy plug-in: a balance per player behind its static API handler.
package me.qKing12.RoyaleEconomy;

import me.qKing12.RoyaleEconomy.API.APIHandler;

import org.bukkit.craftbukkit.v1_19_R1.EconomyStandIn;

public class RoyaleEconomy extends EconomyStandIn {
    public static APIHandler apiHandler;

    @Override
    public void onEnable() {
        apiHandler = new APIHandler(this);
    }
}
