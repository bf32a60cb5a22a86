// Part of the stand-in server: a balance per player, kept by each economy plug-in stand-in.
package org.bukkit.craftbukkit.v1_19_R1;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class EconomyStandIn extends JavaPlugin {
    private final Map<UUID, Double> balances = new HashMap<>();

    public double balance(UUID player) {
        return balances.getOrDefault(player, 0.0);
    }

    public void setBalance(UUID player, double amount) {
        balances.put(player, amount);
    }

    /** Takes the amount when the balance covers it. */
    public boolean take(UUID player, double amount) {
        if (balance(player) < amount) return false;
        balances.put(player, balance(player) - amount);
        return true;
    }
}
