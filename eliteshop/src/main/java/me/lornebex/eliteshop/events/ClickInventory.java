package me.lornebex.eliteshop.events;

import me.lornebex.eliteshop.inventories.BuyItemShop;
import me.lornebex.eliteshop.inventories.PutItemsNeeded;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * Hands each click to the menu whose inventory is open: each menu is its inventory's holder.
 */
public class ClickInventory implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        InventoryHolder holder = event.getInventory().getHolder();
        if (holder instanceof BuyItemShop) {
            ((BuyItemShop) holder).handleMenu(event);
        } else if (holder instanceof PutItemsNeeded) {
            ((PutItemsNeeded) holder).handle(event);
        }
    }
}
