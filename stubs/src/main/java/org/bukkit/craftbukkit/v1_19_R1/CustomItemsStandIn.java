// Part of the stand-in server: the registry of custom items each custom-item plug-in stand-in keeps.
package org.bukkit.craftbukkit.v1_19_R1;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class CustomItemsStandIn extends JavaPlugin {
    private final Map<String, ItemStack> items = new LinkedHashMap<>();
    private final Map<String, String> kinds = new LinkedHashMap<>();

    /** Kind is "block", "furniture", "barrier" (furniture with a barrier block) or null for a plain item. */
    public void define(String id, ItemStack item, String kind) {
        items.put(id, item.clone());
        kinds.put(id, kind);
    }

    /** A copy of the item defined under the id, or null. */
    public ItemStack item(String id) {
        return items.containsKey(id) ? items.get(id).clone() : null;
    }

    /** The id of the defined item the stack is similar to, amount ignored, or null. */
    public String idOf(ItemStack stack) {
        for (Map.Entry<String, ItemStack> entry : items.entrySet()) if (entry.getValue().isSimilar(stack)) return entry.getKey();
        return null;
    }

    public String kind(String id) {
        return kinds.get(id);
    }
}
