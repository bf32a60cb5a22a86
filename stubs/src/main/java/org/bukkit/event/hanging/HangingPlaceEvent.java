// Stand-in for the Bukkit API's HangingPlaceEvent: a player hanging an item frame or painting.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityEvent;

public class HangingPlaceEvent extends EntityEvent {
    private final Player player;

    public HangingPlaceEvent(Entity hanging, Player player) {
        super(hanging);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
