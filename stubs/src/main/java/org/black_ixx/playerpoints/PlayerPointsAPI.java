// Stand-in for PlayerPoints' API: looks at and takes whole points.
package org.black_ixx.playerpoints;

import java.util.UUID;

public class PlayerPointsAPI {
    private final PlayerPoints points;

    PlayerPointsAPI(PlayerPoints points) {
        this.points = points;
    }

    public int look(UUID player) {
        return (int) points.balance(player);
    }

    public boolean take(UUID player, int amount) {
        return points.take(player, amount);
    }
}
