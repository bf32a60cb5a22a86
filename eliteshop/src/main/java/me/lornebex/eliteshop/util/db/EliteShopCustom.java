/*
 * Keeps the plugin's shop regions and placed shop-item locations in the shop-locations YAML. It
 * also resolves an item to an identifier: either a prefixed id from Oraxen, ItemsAdder or
 * MythicMobs, or a normalized copy of the stack. Regions live under "Shops.<world>.<name>" as
 * max/min vectors, and placed items live under "Items.<location>" with an id and a unique name.
 * The backend used to look up unique names is not created here, so setBaseUtil must copy it from
 * BaseUtil before addItemLocation or mergeYMLToMysql run. Item-location writes are deferred to a
 * main-thread task, while region writes save at once.
 */
package me.lornebex.eliteshop.util.db;

import dev.lone.itemsadder.api.CustomStack;

import io.lumine.mythic.api.MythicProvider;
import io.th0rgal.oraxen.items.OraxenItems;

import java.util.HashSet;
import java.util.Set;

import me.lornebex.eliteshop.util.db.database.DBase;
import me.lornebex.eliteshop.util.general.Cuboid;
import me.lornebex.eliteshop.util.general.Encoding;
import me.lornebex.eliteshop.util.ymls.ManagerYML;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class EliteShopCustom {
    /**
     * Root YAML key for shop regions, followed by the world name and the shop name.
     */
    public static final String PATH_SHOP_LOCATIONS = "Shops";
    /**
     * Root YAML key for placed shop items; the child key is the Location's toString.
     */
    public static final String PATH_ITEM_LOCATIONS = "Items";
    ManagerYML managerYML;
    private final boolean existModelData;
    private final boolean isActiveOraxen;
    private final boolean isActiveIA;
    private final boolean isActiveCrucible;
    private final boolean isActiveMM;

    private final TypeDB typeDB;

    private DBase database;

    public EliteShopCustom(ManagerYML managerYML, boolean isActiveCrucible, boolean isActiveOraxen, boolean isActiveIA, boolean existModelData) {
        this.managerYML = managerYML;
        // Defaults to "yml" when the config key is missing.
        typeDB = translateTypeDB(managerYML.getConfig().getString("Shop.database-type", "yml"));
        this.existModelData = existModelData;
        this.isActiveCrucible = isActiveCrucible;
        this.isActiveIA = isActiveIA;
        this.isActiveOraxen = isActiveOraxen;
        // MythicMobs is looked up once, at construction, and the result is kept.
        isActiveMM = checkMM();

    }

    /**
     * Only "mysql", in any letter case, selects MYSQL; any other text falls back to YML.
     */
    private TypeDB translateTypeDB(String type) {
        if (type.equalsIgnoreCase("mysql"))
            return TypeDB.MYSQL;
        else
            return TypeDB.YML;

    }

    /**
     * Must be called once BaseUtil exists, because the backend-dependent methods here read this
     * field.
     */
    public void setBaseUtil(BaseUtil baseUtil) {
        database = baseUtil.getDB();
    }

    private boolean checkMM() {
        return Bukkit.getPluginManager().getPlugin("MythicMobs") != null;
    }

    public boolean isActiveOraxen() {
        return isActiveOraxen;
    }

    public boolean isActiveIA() {
        return isActiveIA;
    }

    public boolean isActiveCrucible() {
        return isActiveCrucible;
    }

    public boolean isActiveMM() {
        return isActiveMM;
    }

    /**
     * Records a placement only if the id maps to a unique name in the backend. The YAML write and
     * save run in a task scheduled on the main thread, so the entry appears on a later tick rather
     * than when this returns.
     */
    public void addItemLocation(String id, Location location) {
        if (id == null)
            return;
        String unique_name = database.getUniqueNameByID(id);
        if (unique_name == null)
            return;
        new BukkitRunnable() {

            @Override
            public void run() {
                managerYML.getShopLocations().get().set(PATH_ITEM_LOCATIONS + "." + location + ".id", id);
                managerYML.getShopLocations().get().set(PATH_ITEM_LOCATIONS + "." + location + ".unique-name", unique_name);
                managerYML.getShopLocations().save();
            }
        }.runTask(managerYML.getPlugin());
    }

    /**
     * The stored id comes from getIdFromCustom or, failing that, from the encoded normalized
     * stack, which is the form BaseUtil.getItemStackItemShopByLocation decodes.
     */
    public void addItemLocation(ItemStack itemInHand, Location location) {
        if (itemInHand == null)
            return;
        String id = getIdFromCustom(itemInHand);
        String unique_name;
        if (id == null) {
            // No custom plugin id: the item is stored by its encoded normalized stack
            ItemStack normalized = getNormalizedItem(itemInHand);
            unique_name = database.getUniqueNameByItemStack(normalized);
            if (unique_name == null)
                return;
            id = Encoding.encode(normalized);
        } else {
            unique_name = database.getUniqueNameByID(id);
            if (unique_name == null)
                return;
        }
        // The copy is needed because the anonymous runnable can only capture effectively final
        // locals, and id is reassigned above.
        String finalId = id;
        new BukkitRunnable() {

            @Override
            public void run() {
                managerYML.getShopLocations().get().set(PATH_ITEM_LOCATIONS + "." + location + ".id", finalId);
                managerYML.getShopLocations().get().set(PATH_ITEM_LOCATIONS + "." + location + ".unique-name", unique_name);
                managerYML.getShopLocations().save();
            }
        }.runTask(managerYML.getPlugin());

    }

    /**
     * Checks plugins in a fixed order (Oraxen, then ItemsAdder, then MythicMobs) and returns the
     * first non-empty id with its prefix, e.g. Oraxen id "ruby" becomes "o:ruby". Returns null
     * when no enabled plugin knows the item.
     */
    public String getIdFromCustom(ItemStack itemStack) {
        if (isActiveOraxen) {
            String id = OraxenItems.getIdByItem(itemStack);
            if (id != null && !id.isEmpty()) {
                return "o:" + id;
            }
        }
        if (isActiveIA) {
            CustomStack customStack = CustomStack.byItemStack(itemStack);
            if (customStack != null) {
                String id = customStack.getNamespacedID();
                if (id != null && !id.isEmpty()) {
                    return "ia:" + id;
                }
            }
        }
        if (isActiveMM) {
            String id = MythicProvider.get().getItemManager().getMythicTypeFromItem(itemStack);
            if (id != null && !id.isEmpty()) {
                return "mm:" + id;
            }
        }

        return null;
    }

    /**
     * Reads each child of "Shops.<world>" as a region; entries missing max or min are skipped.
     */
    public Set<Cuboid> getAllShopsByWorld(World world) {
        Set<Cuboid> list = new HashSet<>();
        String w = world.getName();
        ConfigurationSection search = managerYML.getShopLocations().get().getConfigurationSection(PATH_SHOP_LOCATIONS + "." + w);
        if (search != null)
            search.getKeys(false).forEach((i) -> {
                Vector max = managerYML.getShopLocations().get().getVector(PATH_SHOP_LOCATIONS + "." + w + "." + i + ".max");
                Vector min = managerYML.getShopLocations().get().getVector(PATH_SHOP_LOCATIONS + "." + w + "." + i + ".min");
                if (max != null && min != null)
                    list.add(new Cuboid(world, max, min, i));

            });

        return list;
    }

    /**
     * Has three outcomes. It returns null when a shop with this name already exists in the world,
     * and the name of an existing shop when either region contains the other by Cuboid.contains.
     * Otherwise it saves and returns the new name, so callers compare the result with the
     * requested name.
     */
    public String saveLocationShop(Cuboid cuboid) {
        String name = cuboid.getNameShop();
        if (existShop(cuboid.getWorld(), name))
            return null;
        Set<Cuboid> shops = getAllShopsByWorld(cuboid.getWorld());
        for (Cuboid c : shops) {
            if (cuboid.contains(c) || c.contains(cuboid)) {
                return c.getNameShop();
            }

        }
        String w = cuboid.getWorld().getName();
        managerYML.getShopLocations().get().set(PATH_SHOP_LOCATIONS + "." + w + "." + cuboid.getNameShop() + ".max", cuboid.getMax());
        managerYML.getShopLocations().get().set(PATH_SHOP_LOCATIONS + "." + w + "." + cuboid.getNameShop() + ".min", cuboid.getMin());
        managerYML.getShopLocations().save();
        return name;
    }

    public boolean removeShop(World world, String name) {
        if (!existShop(world, name))
            return false;

        String w = world.getName();
        // Setting a path to null removes the whole section, max and min included.
        managerYML.getShopLocations().get().set(PATH_SHOP_LOCATIONS + "." + w + "." + name, null);
        managerYML.getShopLocations().save();
        return true;
    }

    /**
     * Existence is checked now, but the removal runs in a later main-thread task, as in
     * addItemLocation.
     */
    public void removeExistItemLocation(Location location) {
        if (!existItemShopLocation(location))
            return;

        new BukkitRunnable() {

            @Override
            public void run() {
                managerYML.getShopLocations().get().set(PATH_ITEM_LOCATIONS + "." + location, null);
                managerYML.getShopLocations().save();
            }
        }.runTask(managerYML.getPlugin());

    }

    public boolean existItemShopLocation(Location location) {
        // Location.toString() is the key, so a lookup only matches a location with the same world,
        // coordinates, yaw and pitch as the stored one.
        return managerYML.getShopLocations().get().contains(PATH_ITEM_LOCATIONS + "." + location);
    }

    public boolean existShop(World world, String name) {
        String w = world.getName();
        return managerYML.getShopLocations().get().contains(PATH_SHOP_LOCATIONS + "." + w + "." + name);

    }

    /**
     * Builds a one-item stack of the same material carrying only lore, display name and, when
     * existModelData is set, custom model data; any other meta is left out. For example, 64 named
     * swords become 1 sword with the same name. If either meta is null, the source meta is set as
     * is.
     */
    public ItemStack getNormalizedItem(ItemStack itemStack) {
        ItemStack normalized = new ItemStack(itemStack.getType());
        normalized.setAmount(1);
        ItemMeta meta_normalized = normalized.getItemMeta();
        ItemMeta meta_item = itemStack.getItemMeta();
        if (meta_item == null || meta_normalized == null) {
            normalized.setItemMeta(meta_item);
            return normalized;
        }
        if (meta_item.hasLore())
            meta_normalized.setLore(meta_item.getLore());
        if (meta_item.hasDisplayName())
            meta_normalized.setDisplayName(meta_item.getDisplayName());
        if (existModelData)
            if (meta_item.hasCustomModelData())
                meta_normalized.setCustomModelData(meta_item.getCustomModelData());
        normalized.setItemMeta(meta_normalized);
        return normalized;

    }

    public boolean existModelData() {
        return existModelData;
    }

    /**
     * Only allowed on the MySQL backend. The copy runs asynchronously, and its task id is added to
     * the caller's set so it can be cancelled later.
     */
    public void mergeYMLToMysql(Player player, Set<Integer> asyncTask) {
        if (typeDB != TypeDB.MYSQL) {
            player.sendMessage(managerYML.getMessagesTo().getHaveToBeMySQL());
            return;
        }
        player.sendMessage(managerYML.getMessagesTo().startToMerge());
        MergeToMySQL mergeToMySQL = new MergeToMySQL(database, managerYML, player, existModelData);
        asyncTask.add(Bukkit.getScheduler().runTaskAsynchronously(managerYML.getPlugin(), mergeToMySQL).getTaskId());

    }

    public TypeDB getTypeDB() {
        return typeDB;
    }
}
