// Stand-in for the Bukkit API's PlayerInteractAtEntityEvent: a main-hand click on an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractAtEntityEvent extends PlayerEvent {
    public PlayerInteractAtEntityEvent(Player player) {
        super(player);
    }

    public EquipmentSlot getHand() { return EquipmentSlot.HAND; }
}
