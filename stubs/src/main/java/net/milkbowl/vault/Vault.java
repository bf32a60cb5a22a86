// Stand-in for the Vault plug-in: registers an Economy provider that keeps a balance per player.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.craftbukkit.v1_19_R1.EconomyStandIn;
import org.bukkit.entity.Player;

public class Vault extends EconomyStandIn implements Economy {
    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, this, this);
    }

    public double getBalance(Player player) {
        return balance(player.getUniqueId());
    }

    public boolean withdrawPlayer(Player player, double amount) {
        return take(player.getUniqueId(), amount);
    }
}
