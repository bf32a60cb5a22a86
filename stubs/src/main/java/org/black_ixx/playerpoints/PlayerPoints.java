// Stand-in for the PlayerPoints plug-in: whole points per player behind its API.
package org.black_ixx.playerpoints;

import org.bukkit.craftbukkit.v1_19_R1.EconomyStandIn;

public class PlayerPoints extends EconomyStandIn {
    private static PlayerPoints instance;

    public PlayerPoints() {
        instance = this;
    }

    public static PlayerPoints getInstance() {
        return instance;
    }

    public PlayerPointsAPI getAPI() {
        return new PlayerPointsAPI(this);
    }
}
