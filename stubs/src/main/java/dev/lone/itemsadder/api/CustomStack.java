// Stand-in for ItemsAdder's CustomStack: a defined item found by stack or by namespaced id.
package dev.lone.itemsadder.api;

import dev.lone.itemsadder.ItemsAdder;

import org.bukkit.inventory.ItemStack;

public class CustomStack {
    private final String id;

    private CustomStack(String id) {
        this.id = id;
    }

    public static CustomStack byItemStack(ItemStack stack) {
        String id = ItemsAdder.instance.idOf(stack);
        return id == null ? null : new CustomStack(id);
    }

    public static CustomStack getInstance(String namespacedId) {
        return ItemsAdder.instance.item(namespacedId) == null ? null : new CustomStack(namespacedId);
    }

    public String getNamespacedID() {
        return id;
    }

    public boolean isBlock() {
        return "block".equals(ItemsAdder.instance.kind(id));
    }

    public ItemStack getItemStack() {
        return ItemsAdder.instance.item(id);
    }
}
