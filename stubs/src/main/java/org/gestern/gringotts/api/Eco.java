// Stand-in for Gringotts' Eco API: the account of a player.
package org.gestern.gringotts.api;

import java.util.UUID;

import org.gestern.gringotts.Gringotts;

public class Eco {
    private final Gringotts gringotts;

    public Eco(Gringotts gringotts) {
        this.gringotts = gringotts;
    }

    public Account player(UUID player) {
        return new Account(gringotts, player);
    }
}
