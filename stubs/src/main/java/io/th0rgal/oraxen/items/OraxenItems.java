// Stand-in for Oraxen's OraxenItems: ids of stacks and builders of ids.
package io.th0rgal.oraxen.items;

import io.th0rgal.oraxen.OraxenPlugin;

import org.bukkit.inventory.ItemStack;

public class OraxenItems {
    public static String getIdByItem(ItemStack stack) {
        return OraxenPlugin.instance.idOf(stack);
    }

    public static ItemBuilder getItemById(String id) {
        ItemStack item = OraxenPlugin.instance.item(id);
        return item == null ? null : new ItemBuilder(item);
    }
}
