// Stand-in for the Bukkit API's PlayerInteractAtEntityEvent: a main-hand click on an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractAtEntityEvent extends PlayerEvent {
    private final Entity clicked;

    public PlayerInteractAtEntityEvent(Player player, Entity clicked) {
        super(player);
        this.clicked = clicked;
    }

    public Entity getRightClicked() { return clicked; }
    public EquipmentSlot getHand() { return EquipmentSlot.HAND; }
}
