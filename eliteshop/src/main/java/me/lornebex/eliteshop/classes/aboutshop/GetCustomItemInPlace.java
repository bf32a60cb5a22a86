/*
 * Finds the shop item placed at a location through the plugin API, accepting it only if it belongs
 * to the given shop key.
 */
package me.lornebex.eliteshop.classes.aboutshop;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.util.classes.EliteItemShop;

import org.bukkit.Location;

public class GetCustomItemInPlace {
    Location location;
    EliteShop plugin;
    String name_shop;

    public GetCustomItemInPlace(EliteShop plugin, Location l, String name_shop) {
        this.location = l;
        this.plugin = plugin;
        this.name_shop = name_shop;
    }

    public EliteItemShop getItemShop() {
        String name = EliteShop.getApi().getUniqueNameByLocation(location);
        if (name == null)
            return null;
        EliteItemShop itemShop = EliteShop.getApi().getItemFromAnyShop(name);
        // Items whose shop value is null or empty pass for any shop; otherwise that value must
        // contain name_shop.
        if (itemShop != null && name_shop != null && itemShop.getShop() != null && !itemShop.getShop().isEmpty() && !itemShop.getShop().contains(name_shop))
            return null;
        return itemShop;
    }
}
