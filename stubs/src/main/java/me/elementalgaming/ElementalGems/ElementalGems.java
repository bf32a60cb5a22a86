// Stand-in for the ElementalGems plug-in: gems per player behind the static GemAPI.
package me.elementalgaming.ElementalGems;

import org.bukkit.craftbukkit.v1_19_R1.EconomyStandIn;

public class ElementalGems extends EconomyStandIn {
    static ElementalGems instance;

    public ElementalGems() {
        instance = this;
    }
}
