// Stand-in for RoyaleEconomy's API handler: the balances, keyed by UUID text.
package me.qKing12.RoyaleEconomy.API;

import java.util.UUID;

import me.qKing12.RoyaleEconomy.RoyaleEconomy;

public class APIHandler {
    public final Balance balance;

    public APIHandler(RoyaleEconomy economy) {
        balance = new Balance(economy);
    }

    public static class Balance {
        private final RoyaleEconomy economy;

        Balance(RoyaleEconomy economy) {
            this.economy = economy;
        }

        public double getBalance(String uuid) {
            return economy.balance(UUID.fromString(uuid));
        }

        public void removeBalance(String uuid, double amount) {
            economy.take(UUID.fromString(uuid), amount);
        }
    }
}
