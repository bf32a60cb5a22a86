// Stand-in for Vault's Economy service: a player's balance and withdrawing from it.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
    double getBalance(Player player);

    boolean withdrawPlayer(Player player, double amount);
}
