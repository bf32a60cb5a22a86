// Stand-in for GemsEconomy's API: a player's balance and withdrawing from it.
package me.xanium.gemseconomy.api;

import java.util.UUID;

import me.xanium.gemseconomy.GemsEconomy;

public class GemsEconomyAPI {
    public double getBalance(UUID player) {
        return GemsEconomy.instance.balance(player);
    }

    public void withdraw(UUID player, double amount) {
        GemsEconomy.instance.take(player, amount);
    }
}
