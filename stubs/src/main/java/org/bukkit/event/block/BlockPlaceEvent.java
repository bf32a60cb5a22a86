// Stand-in for the Bukkit API's BlockPlaceEvent: the block placed and the hand it came from.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

public class BlockPlaceEvent extends BlockEvent {
    private final Player player;

    public BlockPlaceEvent(Block placed, Player player) {
        super(placed);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public EquipmentSlot getHand() {
        return EquipmentSlot.HAND;
    }
}
