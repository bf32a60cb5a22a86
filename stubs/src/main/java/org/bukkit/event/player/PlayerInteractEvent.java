// Stand-in for the Bukkit API's PlayerInteractEvent: a click with the main hand, on a block face or the air.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final Block clicked;
    private final BlockFace face;

    public PlayerInteractEvent(Player player, Action action, Block clicked, BlockFace face) {
        super(player);
        this.action = action;
        this.clicked = clicked;
        this.face = face;
    }

    public Action getAction() { return action; }
    public Block getClickedBlock() { return clicked; }
    public BlockFace getBlockFace() { return face; }
    public EquipmentSlot getHand() { return EquipmentSlot.HAND; }
}
