// Stand-in for the Gringotts plug-in: a balance per player behind its Eco API.
package org.gestern.gringotts;

import org.bukkit.craftbukkit.v1_19_R1.EconomyStandIn;
import org.gestern.gringotts.api.Eco;

public class Gringotts extends EconomyStandIn {
    public static Gringotts instance;

    public Gringotts() {
        instance = this;
    }

    public Eco getEco() {
        return new Eco(this);
    }
}
