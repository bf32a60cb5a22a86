// Stand-in for a Gringotts account: its balance and withdrawing from it.
package org.gestern.gringotts.api;

import java.util.UUID;

import org.gestern.gringotts.Gringotts;

public class Account {
    private final Gringotts gringotts;
    private final UUID player;

    Account(Gringotts gringotts, UUID player) {
        this.gringotts = gringotts;
        this.player = player;
    }

    public double balance() {
        return gringotts.balance(player);
    }

    public boolean withdraw(double amount) {
        return gringotts.take(player, amount);
    }
}
