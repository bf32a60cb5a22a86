/*
 * Models one configured shop entry: the displayed stack, its unique name, price, count and level,
 * permission and required-item conditions, messages, commands, and an optional item to give.
 * getItemByUniqueName reads a loaded YAML's "Item-Shop" section, resolves the required items and
 * the item to give, and then picks the material-based or the id-based constructor. Custom items
 * from ItemsAdder, Oraxen and MythicMobs are referred to by prefixed ids such as "ia:ns:name",
 * "o:name" or "mm:name". getItemByID turns such an id into a stack, and getIdByItem maps a stack
 * back to an id. Static plugin flags are shared state, refreshed by checkCustomON each time these
 * helpers run.
 */
package me.lornebex.eliteshop.util.classes;

import dev.lone.itemsadder.api.CustomStack;

import io.lumine.mythic.api.MythicProvider;
import io.lumine.mythic.core.items.MythicItem;
import io.lumine.mythiccrucible.MythicCrucible;
import io.lumine.mythiccrucible.items.CrucibleItem;
import io.lumine.mythiccrucible.items.CrucibleItemType;
import io.th0rgal.oraxen.items.ItemBuilder;
import io.th0rgal.oraxen.items.OraxenItems;
import io.th0rgal.oraxen.mechanics.provided.gameplay.furniture.FurnitureFactory;
import io.th0rgal.oraxen.mechanics.provided.gameplay.furniture.FurnitureMechanic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.lornebex.eliteshop.util.general.MessagesTo;
import me.lornebex.eliteshop.util.ymls.ManagerYML;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EliteItemShop {
    private final String unique_name;
    /**
     * shop, permissions and commands hold whatever list reference was passed in, so a copy made
     * with the copy constructor shares them with its source.
     */
    private List<String> shop;
    private String title;
    private String subtitle;
    private String custom_name;
    private int count;
    private int level;
    private double price;
    private List<String> permissions;
    private List<String> commands;
    private boolean show_name;
    private String message_no_required;
    private String have_all;
    private final ItemStack item;
    /**
     * This is the prefixed custom-item id, or null for a plain vanilla stack. addIdIfHas sets it
     * at construction, and the string and copy constructors then overwrite it.
     */
    private String id_if_has;
    /**
     * The map is keyed by ItemStack, whose equals compares the stack. Two config entries that
     * build equal stacks keep only the amount put last.
     */
    private Map<ItemStack, Integer> items_needed;
    /**
     * These flags are static and shared by every instance. checkCustomON rewrites them from the
     * plugin manager, and every static helper below calls it first, so they always reflect the
     * plugins present at that moment.
     */
    private static boolean isIA_On, isOraxen_On, isMM_On, isCrucibleOn;
    private final String message_needed_item;
    private ItemGive item_to_give;

    /**
     * Passing two nulls clears the reward. Otherwise an existing ItemGive is updated in place.
     * Copies made with the copy constructor hold the same ItemGive, so this changes them too.
     */
    public void setItemToGive(ItemStack itemStack, String id) {
        if (itemStack == null && id == null) {
            item_to_give = null;
            return;
        }
        if (item_to_give == null) {
            item_to_give = new ItemGive(itemStack, id);
        } else {
            item_to_give.setItemToGive(itemStack, id);
        }
    }

    // we must consider that one or the other is not null, but not both. At least one of the two is not null.
    public static class ItemGive {
        public ItemStack item;
        public String id;
        public ItemGive(ItemStack itemStack, String id) {
            setItemToGive(itemStack, id);
        }

        public boolean hasItem() {
            return id != null || item != null;
        }

        /**
         * Each half is filled from the other when it is missing. With (null, "o:gem") the stack is
         * built through getItemByID. Any failure there, such as Oraxen being absent, leaves item
         * null but keeps the id, so hasItem still returns true. With (stack, null) the id comes
         * from getIdByItem and stays null for a vanilla stack.
         */
        public void setItemToGive(ItemStack itemStack, String id) {
            if (itemStack == null) {
                try {
                    item = getItemByID(id);
                } catch (Exception e) {
                    item = null;
                }
            } else {
                item = itemStack;
            }
            if (id == null) {
                this.id = getIdByItem(itemStack);
            } else {
                this.id = id;
            }
        }
    }

    /**
     * All values are stored as the references given. checkCustomON then refreshes the static flags
     * before addIdIfHas derives id_if_has from the stack.
     */
    public EliteItemShop(@Nullable ItemGive item_to_give, @NotNull ItemStack itemStack,
                         @NotNull String unique_name, @Nullable List<String> shop, int count, @Nullable String title,
                         @Nullable String subtitle, double price, int level, @Nullable List<String> permissions,
                         boolean show_name_permission, @Nullable List<String> commands, @Nullable String message_no_requiered,
                         @Nullable String custom_name, @Nullable String have_all, @Nullable Map<ItemStack, Integer> items_needed,
                         @Nullable String message_needed_item) {
        this.item = itemStack;
        this.unique_name = unique_name;
        this.shop = shop;
        this.commands = commands;
        this.count = count;
        this.price = price;
        this.level = level;
        this.permissions = permissions;
        this.show_name = show_name_permission;
        this.message_no_required = message_no_requiered;
        this.custom_name = custom_name;
        this.have_all = have_all;
        this.title = title;
        this.subtitle = subtitle;
        this.items_needed = items_needed;
        this.message_needed_item = message_needed_item;
        this.item_to_give = item_to_give;
        checkCustomON();
        addIdIfHas();
    }

    /**
     * The defaults are count 1, price 0, level 0, show-name false, and null for every other
     * optional value.
     */
    public EliteItemShop(@Nullable ItemGive item_to_give, @NotNull ItemStack itemStack, @NotNull String unique_name) {
        this(item_to_give, itemStack, unique_name, null, 1, null, null, 0, 0, null, false, null, null, null, null, null, null);
    }

    /**
     * getItemByID throws when no custom plugin is present, when the id is malformed or its plugin
     * is off, or when the id is unknown, so the entry is never built in those cases. Afterwards
     * id_if_has keeps the id exactly as given. For example, "itemsadder:ns:x" stays in that long
     * form, while getIdByItem would produce "ia:ns:x".
     */
    public EliteItemShop(@Nullable ItemGive item_to_give, @NotNull String item, @NotNull String unique_name,
                         @Nullable List<String> shop, int count, @Nullable String title,
                         @Nullable String subtitle, double price, int level, @Nullable List<String> permissions,
                         boolean show_name_permission, @Nullable List<String> commands, @Nullable String message_no_requiered,
                         @Nullable String custom_name, @Nullable String have_all, @Nullable Map<ItemStack, Integer> items_needed,
                         @Nullable String message_needed_item) throws Exception {
        this(item_to_give, getItemByID(item), unique_name, shop, count, title, subtitle, price, level, permissions, show_name_permission, commands, message_no_requiered, custom_name, have_all, items_needed, message_needed_item);
        id_if_has = item;
    }

    public EliteItemShop(EliteItemShop copy) {
        // Only the stack is cloned. Lists, the required-items map and the ItemGive are shared with
        // the source, and the id is kept as the source has it.
        this(copy.getItemToGive(), copy.getItem().clone(), copy.getUniqueName(), copy.getShop(), copy.getCount(), copy.getTitle(), copy.getSubtitle(), copy.getPrice(), copy.getLevel(), copy.getPermissions(),
                copy.isShowName(), copy.getCommands(), copy.getMessageNoRequired(), copy.getCustomName(), copy.getHaveAll(), copy.getItemsNeeded(), copy.getMessageNeeded());
        id_if_has = copy.getID();
    }

    @Nullable public ItemGive getItemToGive() {
        return item_to_give;
    }

    // Whether the custom item is a decoration (placed as an entity) rather than a block
    public static boolean isArmorStand(ItemStack item) {
        // checkCustomON refreshes the flags, and the checks run in order: ItemsAdder, then Oraxen,
        // then MythicCrucible. Each plugin decides only when it recognises the stack, except
        // MythicCrucible. When MythicCrucible is present, it decides every stack that reaches it,
        // returning false for unknown ones. MythicMobs alone never marks a stack as a decoration.
        if (!checkCustomON()) {
            return false;
        }
        if (isIA_On) {
            CustomStack customStack = CustomStack.byItemStack(item);
            if (customStack != null) {
                return !customStack.isBlock();
            }
        }

        if (isOraxen_On) {
            String id = OraxenItems.getIdByItem(item);
            if (id != null && !id.isEmpty()) {
                FurnitureMechanic mechanic = (FurnitureMechanic) FurnitureFactory.getInstance().getMechanic(id);
                if (mechanic == null) {
                    return false;
                }

                // An Oraxen furniture piece without barrier blocks counts as a decoration. An
                // Oraxen item with no furniture mechanic returns false at once, without trying
                // MythicCrucible.
                return mechanic.getBarriers() == null || mechanic.getBarriers().isEmpty();
            }
        }

        if (isCrucibleOn) {
            CrucibleItem mt = MythicCrucible.inst().getItemManager().getItem(item).orElse(null);
            if (mt == null) {
                return false;
            }

            return mt.getType() == CrucibleItemType.FURNITURE;

        }



        return false;
    }

    /**
     * Returns null when the material key is missing, or when its upper-cased value is not a
     * Material, in which case the failure is logged. Display name and lore pass through color
     * translation. A missing lore key gives an empty lore list. Custom model data is set only when
     * custom-id is present and the server supports it. For example, custom-id 1001 with
     * existModelData false is ignored.
     */
    private static ItemStack getItemStack(FileConfiguration configuration, String path_general, boolean existModelData) {
        String materialName = configuration.getString(path_general + ".material");
        if (materialName == null) {
            return null;
        }
        Material material;
        try {
            material = Material.valueOf(materialName.toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
            Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY +"["+ "EliteShop" +"] " +ChatColor.RED + "material incorrect");
            return null;
        }
        ItemStack itemStack = new ItemStack(material);
        ItemMeta meta = itemStack.getItemMeta();
        if (meta != null) {
            int customID = configuration.getInt(path_general + ".custom-id", -1);
            String displ = configuration.getString(path_general + ".display-name", meta.getDisplayName());
            displ = MessagesTo.translateColor(null, displ);
            List<String> aux = configuration.getStringList(path_general + ".lore");
            List<String> lore = new ArrayList<>();
            aux.forEach( l -> lore.add(MessagesTo.translateColor(null, l)));
            meta.setDisplayName(displ);
            if (customID != -1 && existModelData) {
                meta.setCustomModelData(customID);
            }
            meta.setLore(lore);
        }
        itemStack.setItemMeta(meta);
        return itemStack;

    }

    /**
     * Returns null when no YAML is loaded under this unique name, when it has no Item-Shop.item,
     * or when that item cannot be built. Absent keys fall back to Bukkit's defaults: count
     * defaults to 1 here, price to 0.0, level to 0, and show-name to false. String lists come back
     * empty rather than null, and items_needed is always a non-null map, possibly empty.
     */
    public static EliteItemShop getItemByUniqueName(ManagerYML managerYML, String unique_name, boolean existModelData) {
        String path_general = "Item-Shop";
        FileConfiguration configuration = managerYML.getShopItems().getYmls().get(unique_name);
        if (configuration == null) {
            return null;
        }
        if (!configuration.contains(path_general + ".item")) {
            return null;
        }
        List<String> shop = configuration.getStringList(path_general + ".shop");
        int count =  configuration.getInt(path_general + ".count", 1);
        String title = configuration.getString(path_general + ".send-title");
        String sub_title = configuration.getString(path_general + ".send-subtitle");
        double price = configuration.getDouble(path_general + ".price");
        int level = configuration.getInt(path_general + ".required-level");
        List<String> permissions = configuration.getStringList(path_general + ".required-permissions.list");
        boolean show_name = configuration.getBoolean(path_general + ".required-permissions.show-name");
        List<String> commands = configuration.getStringList(path_general + ".commands");
        String message_no_required = configuration.getString(path_general + ".message-no-required");
        String custom_name = configuration.getString(path_general + ".custom-name");
        String have_all = configuration.getString(path_general + ".required-permissions.have-all");
        String id = configuration.getString(path_general + ".item.id");
        Map<ItemStack, Integer> items_needed = new HashMap<>();
        String message_needed_item = configuration.getString(path_general + ".required-items.message");
        // Each needed item is an entry (item1, item2, ...) under required-items.items, as
        // YMLBase.addItemToShop writes them.
        ConfigurationSection needed = configuration.getConfigurationSection(path_general + ".required-items.items");
        if (needed != null)
            for (String entry : needed.getKeys(false)) {
                String to_path_sec = path_general + ".required-items.items." + entry;
                String id_sec = configuration.getString(to_path_sec + ".id");
                int amount = configuration.getInt(to_path_sec + ".amount", 1);
                // An id takes precedence over the material form. A bad id is only logged, and the
                // entry is then left out.
                if (id_sec != null) {
                    try {
                        items_needed.put(getItemByID(id_sec), amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ItemStack itemStack = getItemStack(configuration, to_path_sec, existModelData);
                    if (itemStack != null) {
                        items_needed.put(itemStack, amount);
                    }
                }
            }
        // The reward uses the same precedence: an id wins over the material form. If neither form
        // is present, or the material form cannot be built, there is no reward. An id that later
        // fails to resolve still yields an ItemGive holding only the id.
        String id_to_give = configuration.getString(path_general + ".item_to_give.id");
        ItemGive item_to_give = null;
        if (id_to_give != null) {
            item_to_give = new ItemGive(null, id_to_give);
        } else {
            ItemStack itmG = getItemStack(configuration, path_general + ".item_to_give", existModelData);
            if (itmG != null) {
                item_to_give = new ItemGive(itmG, null);
            }
        }

        // Without an id, the stack comes from the material form. With an id, any failure in the
        // id-based constructor is logged and turned into a null result.
        if (id == null) {
            String path_sec = path_general +".item";
            ItemStack itemStack = getItemStack(configuration, path_sec, existModelData);
            if (itemStack == null) {
                return null;
            }
            return new EliteItemShop(item_to_give, itemStack, unique_name, shop,
                    count, title, sub_title, price, level, permissions, show_name,
                    commands, message_no_required, custom_name, have_all, items_needed,
                    message_needed_item);
        } else {
            try {
                return new EliteItemShop(item_to_give, id, unique_name, shop,
                        count, title, sub_title, price, level, permissions, show_name,
                        commands, message_no_required, custom_name, have_all, items_needed,
                        message_needed_item);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


    }

    @Nullable public String getMessageNeeded() {
        return message_needed_item;
    }

    @Nullable public Map<ItemStack, Integer> getItemsNeeded() {
        return items_needed;
    }

    /**
     * Identity rests on the unique name alone, so two entries with different stacks but the same
     * name are equal, and hash collections keep only one of them. hashCode matches this rule.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof EliteItemShop)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        EliteItemShop other = (EliteItemShop) o;
        return other.getUniqueName().equals(unique_name);
    }

    @Override
    public int hashCode() {
        return unique_name.hashCode();
    }

    @Nullable public String getHaveAll() {
        return have_all;
    }

    /**
     * Returns null for a vanilla stack. An entry built from an id string keeps that string here as
     * given.
     */
    @Nullable public String getID() {
        return id_if_has;
    }

    @NotNull public ItemStack getItem() {
        return item;
    }

    @NotNull public String getUniqueName() {
        return unique_name;
    }

    @Nullable public List<String> getShop() {
        return shop;
    }

    public int getCount() {
        return count;
    }

    @Nullable public String getTitle() {
        return title;
    }

    @Nullable public String getSubtitle() {
        return subtitle;
    }

    @Nullable public String getCustomName() {
        return custom_name;
    }

    public int getLevel() {
        return level;
    }

    public double getPrice() {
        return price;
    }

    @Nullable public List<String> getPermissions() {
        return permissions;
    }

    @Nullable public List<String> getCommands() {
        return commands;
    }

    public boolean isShowName() {
        return show_name;
    }

    @Nullable public String getMessageNoRequired() {
        return message_no_required;
    }

    private static boolean checkMM() {
        return Bukkit.getPluginManager().getPlugin("MythicMobs") != null;
    }

    private static boolean checkIA() {
        return Bukkit.getPluginManager().getPlugin("ItemsAdder") != null;
    }
    private static boolean checkOraxen() {
        return Bukkit.getPluginManager().getPlugin("Oraxen") != null;
    }

    private void addIdIfHas() {
        id_if_has = getIdByItem(item);
    }

    /**
     * The first plugin that recognises the stack wins, checked in this order: ItemsAdder, Oraxen,
     * MythicMobs. MythicCrucible is not consulted here. The result uses the short prefixes, for
     * example an ItemsAdder stack with namespaced id "ns:sword" gives "ia:ns:sword", which
     * getItemByID accepts back.
     */
    public static String getIdByItem(ItemStack item) {
        if (!checkCustomON()) {
            return null;
        }
        if (isIA_On) {
            CustomStack customStack = CustomStack.byItemStack(item);
            if (customStack != null) {
                return "ia:" + customStack.getNamespacedID();
            }
        }

        if (isOraxen_On) {
            String aux = OraxenItems.getIdByItem(item);
            if (aux != null && !aux.isEmpty()) {
                return "o:" + aux;
            }
        }

        if (isMM_On) {
            String aux = MythicProvider.get().getItemManager().getMythicTypeFromItem(item);
            if (aux != null && !aux.isEmpty()) {
                return "mm:" + aux;
            }
        }

        return null;

    }

    /**
     * A plugin counts as present when the plugin manager returns it by name. The return value is
     * true if at least one of the four is found.
     */
    private static boolean checkCustomON() {
        isIA_On = checkIA();
        isOraxen_On = checkOraxen();
        isMM_On = checkMM();
        isCrucibleOn = Bukkit.getPluginManager().getPlugin("MythicCrucible") != null;
        return isIA_On || isOraxen_On || isMM_On || isCrucibleOn;
    }

    /**
     * The prefix before the first ':' is matched case-insensitively, in long or short form.
     * ItemsAdder ids need exactly three parts, as in "ia:ns:item". Oraxen and MythicMobs ids need
     * exactly two. For example, "o:gem:extra" splits into three parts and is rejected as
     * malformed. Having only MythicCrucible passes the first check, but every prefix then still
     * fails.
     */
    public static ItemStack getItemByID(String id) throws Exception {
        if (!checkCustomON()) {
            throw new Exception("[EliteShop] id cant be parser because there are no plugin custom activated");
        } else {
            String[] split = id.split(":");
            String type = split[0];
            if (type.equalsIgnoreCase("itemsadder") || type.equalsIgnoreCase("ia")) {
                if (split.length != 3) {
                    throw new Exception("[EliteShop] id format is incorrect");
                } else {
                    if (!isIA_On) {
                        throw new Exception("[EliteShop] id is an item of ItemAdders and it's not activated");
                    }
                    String namespace = split[1];
                    String it = split[2];
                    CustomStack customStack = CustomStack.getInstance(namespace + ":" + it);
                    if (customStack == null) {
                        throw new Exception("[EliteShop] the id item of ItemAdders doesn't exist");
                    }
                    return new ItemStack(customStack.getItemStack());
                }
            } else if (type.equalsIgnoreCase("oraxen") || type.equalsIgnoreCase("o")) {
                if (split.length != 2) {
                    throw new Exception("[EliteShop] id format is incorrect");
                } else {
                    if (!isOraxen_On) {
                        throw new Exception("[EliteShop] id is an item of Oraxen and it's not activated");
                    }
                    String it = split[1];
                    ItemBuilder itemBuilder = OraxenItems.getItemById(it);
                    if (itemBuilder == null) {
                        throw new Exception("[EliteShop] the id item of Oraxen doesn't exist");
                    }
                    return itemBuilder.build();
                }
            } else if (type.equalsIgnoreCase("mythicmobs") || type.equalsIgnoreCase("mm")) {
                if (split.length != 2) {
                    throw new Exception("[EliteShop] id format is incorrect");
                } else {
                    if (!isMM_On) {
                        throw new Exception("[EliteShop] id is an item of MythicMobs and it's not activated");
                    }
                    String it = split[1];
                    MythicItem mythicItem = MythicProvider.get().getItemManager().getItem(it).orElse(null);
                    if (mythicItem == null) {
                        throw new Exception("[EliteShop] the id item of MythicMobs doesn't exist");
                    }
                    return mythicItem.getCachedMenuItem();
                }
            } else {
                throw new Exception("[EliteShop] unsupported id");
            }
        }
    }

    /**
     * This is stricter than equals. It also requires the same id, compared null-safely, and stacks
     * that ItemStack.isSimilar matches, which ignores stack amount.
     */
    public boolean isSimilar(EliteItemShop itm) {
        if (itm == null) {
            return false;
        }
        if (itm == this) {
            return true;
        }
        if (!itm.getUniqueName().equals(this.unique_name)) {
            return false;
        }
        if (!Objects.equals(itm.getID(), id_if_has)) {
            return false;
        }
        return itm.getItem().isSimilar(item);
    }

    /**
     * Compares only the displayed stack, ignoring the unique name and the id.
     */
    public boolean isSimilar(ItemStack i) {
        if (i == null) {
            return false;
        }
        return item.isSimilar(i);
    }

    /**
     * The setters assign references directly. The unique name and the displayed stack are final,
     * so they have no setters.
     */
    public void setShop(List<String> shop) {
        this.shop = shop;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setCommands(List<String> commands) {
        this.commands = commands;
    }

    public void setShow_name(boolean show_name) {
        this.show_name = show_name;
    }

    public void setMessage_no_required(String message_no_required) {
        this.message_no_required = message_no_required;
    }

    public void setItems_needed(Map<ItemStack, Integer> items_needed) {
        this.items_needed = items_needed;
    }
    public void setHave_all(String have_all) {
        this.have_all = have_all;
    }

}
