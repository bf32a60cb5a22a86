/*
 * Hides the API split between 1.8 servers, which have a single hand, and later servers, which have
 * a main hand and an off hand. The version string is given once, at construction. The hand checks
 * let callers ignore the off-hand copy of interact and place events. hasCustomModelData reports
 * whether custom model data may be applied to item meta.
 */
package me.lornebex.eliteshop.util;

import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class EliteShopNMS {

    private final boolean less, hasCustom;

    public EliteShopNMS(String version) {
        if (version.contains("v1_8")) {
            less = true;
            hasCustom = false;
        } else {
            // Unlike CenterAndLooking, every 1.13 revision counts here as lacking custom model
            // data. Only strings naming none of 1.8 to 1.13, such as "v1_16_R3", set the flag.
            hasCustom = !(version.contains("v1_9") || version.contains("v1_10") || version.contains("v1_11") || version.contains("v1_12") || version.contains("v1_13"));
            less = false;
        }
    }

    /**
     * On 1.8 every event passes, because there is no off hand. On later versions only main-hand
     * events pass, so an action is handled once rather than again for the off hand.
     */
    public boolean checkIsOneHands(PlayerInteractEvent event) {
        if (less) {
            return true;
        }
        return event.getHand() == EquipmentSlot.HAND;
    }

    /**
     * On 1.8 this uses the single-hand getter. Later versions read the main hand only, never the
     * off hand.
     */
    public ItemStack getItemInHand(Player player) {
        if (less) {
            return player.getItemInHand();
        }
        return player.getInventory().getItemInMainHand();
    }

    public void setItemInHand(Player player, ItemStack itemStack) {
        if (less) {
            player.setItemInHand(itemStack);
        } else {
            player.getInventory().setItemInMainHand(itemStack);
        }
    }

    public boolean hasCustomModelData() {
        return hasCustom;
    }

    public boolean checkIsOneHandsOther(PlayerInteractAtEntityEvent event) {
        if (less) {
            return true;
        }
        return event.getHand() == EquipmentSlot.HAND;
    }

    public boolean checkHand(BlockPlaceEvent event) {
        if (less) {
            return true;
        }
        return event.getHand() == EquipmentSlot.HAND;
    }

}
