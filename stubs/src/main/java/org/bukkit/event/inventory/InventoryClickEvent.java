// Stand-in for the Bukkit API's InventoryClickEvent: a click on a raw slot of the open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player who;
    private final InventoryView view;
    private final int rawSlot;
    private final boolean shift;

    public InventoryClickEvent(Player who, InventoryView view, int rawSlot, boolean shift) {
        this.who = who;
        this.view = view;
        this.rawSlot = rawSlot;
        this.shift = shift;
    }

    public Player getWhoClicked() { return who; }
    public InventoryView getView() { return view; }
    public Inventory getInventory() { return view.getTopInventory(); }
    public boolean isShiftClick() { return shift; }

    /** Raw slots under the top size are the top inventory's, the rest the player inventory's. */
    public Inventory getClickedInventory() {
        return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
    }

    public int getSlot() {
        return rawSlot < view.getTopInventory().getSize() ? rawSlot : rawSlot - view.getTopInventory().getSize();
    }

    public ItemStack getCurrentItem() {
        return getClickedInventory().getItem(getSlot());
    }
}
