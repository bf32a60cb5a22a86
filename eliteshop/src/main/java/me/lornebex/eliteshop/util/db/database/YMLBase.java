/*
 * Persists shop items as YAML, one configuration per item, keyed by its unique name and held in
 * the shop-item store of managerYML, with every value under the "Item-Shop" section. Reading an
 * item is delegated to EliteItemShop.getItemByUniqueName, while writing maps each field onto a
 * YAML path and then saves that one configuration. Reverse lookups scan every stored configuration
 * in turn. They match either the stored id string or the item's appearance (material, custom model
 * data, color-translated display name and lore), and return the first unique name that fits.
 */
package me.lornebex.eliteshop.util.db.database;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.lornebex.eliteshop.util.classes.EliteItemShop;
import me.lornebex.eliteshop.util.general.MessagesTo;
import me.lornebex.eliteshop.util.ymls.ManagerYML;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class YMLBase implements DBase {

    /**
     * Source of the per-item configurations that every read, write, lookup and removal in this
     * class goes through.
     */
    ManagerYML managerYML;

    /**
     * Root section for all keys, so a price lives at "Item-Shop.price" and the main item under
     * "Item-Shop.item".
     */
    public static final String PATH_SHOP_ITEM = "Item-Shop";

    /**
     * When false, custom model data is neither written for the main item or item_to_give nor used
     * when matching an ItemStack, so the lookup's model-data value stays -1.
     */
    private final boolean existModelData;


    public YMLBase(ManagerYML managerYML, boolean existModelData) {
        this.managerYML = managerYML;
        this.existModelData = existModelData;
    }

    /**
     * Loads every stored item and keeps those listed for this shop. An item with an empty or
     * missing shop list is kept for any shop name.
     */
    @Override
    public Set<EliteItemShop> getAllItemsFromShop(@NotNull String shop) {
        Set<EliteItemShop> devol = new HashSet<>();
        managerYML.getShopItems().getYmls().forEach((unique, configuration) -> {
            List<String> shops = configuration.getStringList(PATH_SHOP_ITEM + ".shop");
            // Example: a list of ["weapons"] admits a query for "weapons" but not "tools", while
            // an empty list goes to the else branch and is always included. Items that fail to
            // load (null) are skipped in both branches.
            if (!shops.isEmpty()) {
                if (shops.contains(shop)) {
                    EliteItemShop itemShop = getItemFromItemShop(unique);
                    if (itemShop != null) {
                        devol.add(itemShop);
                    }
                }
            } else {
                EliteItemShop itemShop = getItemFromItemShop(unique);
                if (itemShop != null) {
                    devol.add(itemShop);
                }
            }
        });
        return devol;
    }


    @Override
    public EliteItemShop getItemFromItemShop(@NotNull String unique_name) {
         return EliteItemShop.getItemByUniqueName(managerYML, unique_name, existModelData);
    }

    /**
     * Writes every field of one item into the configuration for unique_name and saves it. The item
     * itself is written either as an id or as material plus meta.
     */
    @Override
    public void addItemToShop(EliteItemShop.ItemGive item_to_give, String id, ItemStack itemStack, @NotNull String unique_name, List<String> shop, int count, String title, String subtitle, double price, int level, List<String> permissions, boolean show_name_permission, List<String> commands, String message_no_requiered, String custom_name, String have_all, String message_needed, Map<ItemStack, Integer> needed_items) {
        // Nothing is written when the item can be described neither by id nor by ItemStack, or
        // when there is no key to store it under.
        if (id == null && itemStack == null)
            return;

        if (unique_name == null)
            return;
        String path_general = PATH_SHOP_ITEM;
        FileConfiguration configuration = managerYML.getShopItems().getOrDefault(unique_name);
        configuration.set(path_general + ".shop", shop);
        configuration.set(path_general + ".count", count);
        configuration.set(path_general + ".send-title", title);
        configuration.set(path_general + ".send-subtitle", subtitle);
        configuration.set(path_general + ".price", price);
        configuration.set(path_general + ".required-level", level);
        configuration.set(path_general + ".required-permissions.list", permissions);
        configuration.set(path_general + ".required-permissions.show-name", show_name_permission);
        configuration.set(path_general + ".commands", commands);
        configuration.set(path_general + ".message-no-required", message_no_requiered);
        configuration.set(path_general + ".required-items.message", message_needed);

        // Entries of an earlier save are removed first, so the file holds exactly these items.
        configuration.set(path_general + ".required-items.items", null);
        if (needed_items != null) {
            String path_to_save = path_general + ".required-items.items";
            // Required items get keys item1, item2, … in the map's iteration order. Example: two
            // entries become "required-items.items.item1" and "required-items.items.item2".
            int pos_name = 1;
            for (Map.Entry<ItemStack, Integer> entry : needed_items.entrySet()) {
                ItemStack i = entry.getKey();
                int amount = entry.getValue();
                String nameItem = "item" + pos_name;
                String id_i = EliteItemShop.getIdByItem(i);
                // An item that EliteItemShop can identify by id is stored by that id alone. Any
                // other item is stored by material, name, lore and custom id.
                if (id_i != null) {
                    configuration.set(path_to_save + "." + nameItem + ".id", id_i);
                } else {
                    configuration.set(path_to_save + "." + nameItem + ".material", i.getType().toString());
                    ItemMeta meta = i.getItemMeta();
                    if (meta != null) {
                        configuration.set(path_to_save + "." + nameItem + ".display-name", meta.getDisplayName());
                        configuration.set(path_to_save + "." + nameItem + ".lore", meta.getLore());
                        // If reading the custom model data throws, the custom-id key is skipped
                        // and the entry is still saved with its material, name, lore and amount.
                        try {
                            configuration.set(path_to_save + "." + nameItem + ".custom-id", meta.getCustomModelData());
                        } catch (Exception ignored) {}
                    }
                }
                configuration.set(path_to_save + "." + nameItem + ".amount", amount);
                pos_name++;
            }
        }

        configuration.set(path_general + ".custom-name", custom_name);
        configuration.set(path_general + ".required-permissions.have-all", have_all);
        // The id takes precedence over the ItemStack. When it is set, the material, custom-id,
        // name and lore of the item are not written. The old section is removed first, so it
        // describes exactly the new item.
        configuration.set(path_general + ".item", null);
        if (id != null) {
            configuration.set(path_general + ".item.id", id);
        } else {
            configuration.set(path_general + ".item.material", itemStack.getType().toString());
            ItemMeta meta = itemStack.getItemMeta();
            if (meta != null) {
                if (existModelData && meta.hasCustomModelData()) {
                    configuration.set(path_general + ".item.custom-id", meta.getCustomModelData());
                }
                if (meta.hasDisplayName()) {
                    configuration.set(path_general + ".item.display-name", meta.getDisplayName());
                }
                if (meta.hasLore()) {
                    configuration.set(path_general + ".item.lore", meta.getLore());
                }
            }
        }

        // item_to_give is written only when it reports holding something. The id wins over the
        // ItemStack. If both are null, the section is left cleared and empty.
        if (item_to_give != null && item_to_give.hasItem()) {
            // The old section is removed first, so it describes exactly the new item.
            configuration.set(path_general + ".item_to_give", null);
            if (item_to_give.id != null) {
                configuration.set(path_general + ".item_to_give.id", item_to_give.id);
            } else if (item_to_give.item != null) {
                configuration.set(path_general + ".item_to_give.material", item_to_give.item.getType().toString());
                ItemMeta meta = item_to_give.item.getItemMeta();
                if (meta != null) {
                    if (existModelData && meta.hasCustomModelData()) {
                        configuration.set(path_general + ".item_to_give.custom-id", meta.getCustomModelData());
                    }
                    if (meta.hasDisplayName()) {
                        configuration.set(path_general + ".item_to_give.display-name", meta.getDisplayName());
                    }
                    if (meta.hasLore()) {
                        configuration.set(path_general + ".item_to_give.lore", meta.getLore());
                    }
                }
            }
        } else {
            // Without an item to give, any previously saved section is removed.
            configuration.set(path_general + ".item_to_give", null);
        }

        // All the sets above change only the in-memory configuration; this call hands it to the
        // store under unique_name.
        managerYML.getShopItems().save(unique_name, configuration);

    }

    /**
     * Unpacks an EliteItemShop into the field-by-field overload, so both entry points write the
     * same YAML layout.
     */
    @Override
    public void addItemToShop(EliteItemShop eliteItemShop) {
        addItemToShop(eliteItemShop.getItemToGive(), eliteItemShop.getID(), eliteItemShop.getItem(), eliteItemShop.getUniqueName(), eliteItemShop.getShop(), eliteItemShop.getCount(), eliteItemShop.getTitle(), eliteItemShop.getSubtitle(),
                eliteItemShop.getPrice(), eliteItemShop.getLevel(), eliteItemShop.getPermissions(), eliteItemShop.isShowName(), eliteItemShop.getCommands(), eliteItemShop.getMessageNoRequired(), eliteItemShop.getCustomName(),
                eliteItemShop.getHaveAll(), eliteItemShop.getMessageNeeded(), eliteItemShop.getItemsNeeded());
    }

    /**
     * True when some stored item has exactly this id string.
     */
    @Override
    public boolean isItemShop(String s) {
        return getUniqueNameByID(s) != null;
    }

    /**
     * True when some stored item matches this ItemStack's material, model data, name and lore.
     */
    @Override
    public boolean isItemShop(ItemStack s) {
        return getUniqueNameByItemStack(s) != null;
    }

    /**
     * Returns the unique name of the first configuration whose main item matches on all four
     * checks, or null if none does.
     */
    @Override
    public String getUniqueNameByItemStack(ItemStack normalized) {
        if (normalized == null)
            return null;
        for (Map.Entry<String, FileConfiguration> entry : managerYML.getShopItems().getYmls().entrySet()) {
            FileConfiguration configuration = entry.getValue();
            ItemMeta meta = normalized.getItemMeta();
            // -1 stands for "no model data". It matches configurations with no custom-id, because
            // getInt defaults to -1 there.
            int cs = -1;
            String disp = null;
            List<String> lore = new ArrayList<>();
            String material = normalized.getType().toString();
            if (meta != null) {
                if (existModelData && meta.hasCustomModelData()) {
                    cs = meta.getCustomModelData();
                }
                if (meta.hasDisplayName()) {
                    disp = meta.getDisplayName();
                }
                if (meta.hasLore()) {
                    lore = meta.getLore();
                }
            }
            // Model data must be equal; an item with model data never matches a configuration
            // without a custom-id.
            int custom_id = configuration.getInt(PATH_SHOP_ITEM + ".item.custom-id", -1);
            if (custom_id == cs) {
                String display_name = configuration.getString(PATH_SHOP_ITEM + ".item.display-name");
                // Stored names are kept untranslated, so they pass through translateColor before
                // being compared with the item's live display name.
                if (display_name != null) display_name = MessagesTo.translateColor(null, display_name);
                // Both names absent, or both present and equal
                if ((disp == null && display_name == null) || (display_name != null && display_name.equals(disp))) {
                    String ma = configuration.getString(PATH_SHOP_ITEM + ".item.material");
                    // The stored material is upper-cased before comparing, so "diamond_sword" in
                    // the file matches a DIAMOND_SWORD item.
                    if (ma != null && material.equals(ma.toUpperCase())) {
                        List<String> aux = configuration.getStringList(PATH_SHOP_ITEM + ".item.lore");
                        List<String> l = new ArrayList<>();
                        aux.forEach(line -> l.add(MessagesTo.translateColor(null, line)));
                        // Lore must match line for line and in order after color translation. A
                        // missing lore key reads as an empty list and matches an item without
                        // lore.
                        if (l.equals(lore))
                            return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Linear, case-sensitive scan of "Item-Shop.item.id". Null input and no match both give null.
     */
    @Override
    public String getUniqueNameByID(String id) {
        if (id == null)
            return null;
        for (Map.Entry<String, FileConfiguration> entry : managerYML.getShopItems().getYmls().entrySet()) {
            FileConfiguration configuration = entry.getValue();
            String is = configuration.getString(PATH_SHOP_ITEM + ".item.id");
            if (is != null)
                if (is.equals(id))
                    return entry.getKey();
        }
        return null;
    }

    /**
     * Removal is handled entirely by the shop-item store under this unique name.
     */
    @Override
    public void removeItemShop(String name) {
        managerYML.getShopItems().remove(name);
    }

    /**
     * Loads every stored configuration through getItemFromItemShop and drops those that return
     * null, regardless of shop.
     */
    @Override
    public Set<EliteItemShop> getAllItemsShop() {
        Set<EliteItemShop> devolver = new HashSet<>();
        managerYML.getShopItems().getYmls().forEach((unique, configuration) -> {
            EliteItemShop e = getItemFromItemShop(unique);
            if (e != null)
                devolver.add(e);
        });
        return devolver;
    }
}
