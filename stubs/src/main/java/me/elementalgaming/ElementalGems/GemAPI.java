// Stand-in for ElementalGems' GemAPI: a player's gems and removing them.
package me.elementalgaming.ElementalGems;

import java.util.UUID;

public class GemAPI {
    public static double getGems(UUID player) {
        return ElementalGems.instance.balance(player);
    }

    public static void removeGems(UUID player, double amount) {
        ElementalGems.instance.take(player, amount);
    }
}
