// Stand-in for MythicCrucible's item manager: a MythicMobs item defined as furniture is a FURNITURE item.
package io.lumine.mythiccrucible.items;

import java.util.Optional;

import io.lumine.mythic.MythicMobs;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class CrucibleItemManager {
    public Optional<CrucibleItem> getItem(ItemStack stack) {
        if (Bukkit.getPluginManager().getPlugin("MythicMobs") == null) return Optional.empty();
        String id = MythicMobs.instance.idOf(stack);
        if (id == null) return Optional.empty();
        return Optional.of(new CrucibleItem("furniture".equals(MythicMobs.instance.kind(id)) ? CrucibleItemType.FURNITURE : CrucibleItemType.ITEM));
    }
}
