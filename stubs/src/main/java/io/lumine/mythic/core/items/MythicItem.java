// Stand-in for a MythicMobs item: its stack.
package io.lumine.mythic.core.items;

import org.bukkit.inventory.ItemStack;

public class MythicItem {
    private final ItemStack item;

    MythicItem(ItemStack item) {
        this.item = item;
    }

    public ItemStack getCachedMenuItem() {
        return item.clone();
    }
}
