// Stand-in for MythicMobs' item manager: the type of a stack and the item of a type.
package io.lumine.mythic.core.items;

import java.util.Optional;

import io.lumine.mythic.MythicMobs;

import org.bukkit.inventory.ItemStack;

public class ItemManager {
    private final MythicMobs mythic;

    public ItemManager(MythicMobs mythic) {
        this.mythic = mythic;
    }

    public String getMythicTypeFromItem(ItemStack stack) {
        return mythic.idOf(stack);
    }

    public Optional<MythicItem> getItem(String type) {
        ItemStack item = mythic.item(type);
        return item == null ? Optional.empty() : Optional.of(new MythicItem(item));
    }
}
