/*
 * Declares the storage operations for shop entries: lookups by shop name, unique name, item stack
 * or ID, adding, removing and listing entries; ContainerDatabase implements them over SQL.
 */
package me.lornebex.eliteshop.util.db.database;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import me.lornebex.eliteshop.util.classes.EliteItemShop;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public interface DBase {


    Set<EliteItemShop> getAllItemsFromShop(@NotNull String shop);

    EliteItemShop getItemFromItemShop(@NotNull String unique_name);

    /**
     * ContainerDatabase uses id first and falls back to itemStack only when id is null.
     */
    void addItemToShop(@Nullable EliteItemShop.ItemGive item_to_give, String id, ItemStack itemStack, @NotNull String unique_name, @Nullable List<String> shop, int count, @Nullable String title, @Nullable String subtitle, double price,
                       int level, @Nullable List<String> permissions, boolean show_name_permission, @Nullable List<String> commands, @Nullable String message_no_requiered, @Nullable String custom_name, @Nullable String have_all, @Nullable String message_needed , @Nullable Map<ItemStack,Integer> needed_items);

    void addItemToShop(EliteItemShop shop);

    /**
     * Both overloads decide membership by comparing encoded item text with stored entries.
     */
    boolean isItemShop(String id);

    boolean isItemShop(ItemStack s);

    String getUniqueNameByItemStack(ItemStack to);

    String getUniqueNameByID(String id);

    void removeItemShop(String name);

    Set<EliteItemShop> getAllItemsShop();
}
