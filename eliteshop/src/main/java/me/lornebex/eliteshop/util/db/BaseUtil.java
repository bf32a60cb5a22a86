/*
 * Facade over the shop storage. It picks a MySQL or YML backend from the configured TypeDB, routes
 * item lookups and writes to that backend, and reads shop regions and placed-item locations from
 * the shop-locations YAML. Most region and custom-id work is delegated to EliteShopCustom, which
 * reads the same backend through getDB, so EliteShopCustom.setBaseUtil has to be given this object
 * after construction. An item is keyed either by a custom plugin id or, when it has none, by its
 * normalized stack, and stack lookups try the id first. destroyConnectionDB cancels tracked
 * scheduler tasks and closes a MySQL connection.
 */
package me.lornebex.eliteshop.util.db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import me.lornebex.eliteshop.util.classes.EliteItemShop;
import me.lornebex.eliteshop.util.db.database.ContainerDatabase;
import me.lornebex.eliteshop.util.db.database.DBase;
import me.lornebex.eliteshop.util.db.database.YMLBase;
import me.lornebex.eliteshop.util.general.Cuboid;
import me.lornebex.eliteshop.util.general.Encoding;
import me.lornebex.eliteshop.util.ymls.ManagerYML;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;

public class BaseUtil {
    /**
     * Static, so every instance shares it: scheduler task ids that destroyConnectionDB cancels and
     * then empties.
     */
    private static final Set<Integer> tasksmerge = new HashSet<>();
    private final ManagerYML managerYML;
    private final TypeDB typeDB;
    private final EliteShopCustom furnitureCustom;
    /**
     * Set once by activateDB; it stays null if the MySQL backend fails to construct.
     */
    private DBase database;

    /**
     * furnitureCustom is assigned before activateDB because the YML branch reads existModelData
     * from it.
     */
    public BaseUtil(@NotNull ManagerYML managerYML, @NotNull EliteShopCustom eliteFurnitureCustom) {
        furnitureCustom = eliteFurnitureCustom;

        this.managerYML = managerYML;
        typeDB = eliteFurnitureCustom.getTypeDB();
        activateDB();

    }

    public void destroyConnectionDB() {
        // Tracked tasks are cancelled and the set emptied for both backends, while only a
        // ContainerDatabase has a connection to close.
        tasksmerge.forEach(t -> Bukkit.getScheduler().cancelTask(t));
        tasksmerge.clear();
        if (!(this.database instanceof ContainerDatabase)) return;
        try {
            ((ContainerDatabase) database).destroyConnection();
        } catch (SQLException throwables) {
            // A failed close is only printed; the method does not rethrow.
            throwables.printStackTrace();
        }

    }

    /**
     * Decodes each encoded string back into a stack; a null list yields an empty list rather than
     * null.
     */
    private List<ItemStack> getStackFromString(@Nullable List<String> list) {
        List<ItemStack> itemStacks = new ArrayList<>();
        if (list == null)
            return itemStacks;
        list.forEach((i) -> {
            itemStacks.add(Encoding.decode(i));
        });
        return itemStacks;
    }

    /**
     * Inverse of getStackFromString: each stack is encoded with Encoding.encode.
     */
    private List<String> getStringFromStack(@NotNull List<ItemStack> list) {
        List<String> list1 = new ArrayList<>();
        list.forEach((i) -> {
            list1.add(Encoding.encode(i));
        });
        return list1;
    }

    /**
     * Any value other than MYSQL uses the YML backend. If the MySQL constructor throws, the error
     * is written to the console between separator lines and database is not assigned.
     */
    private void activateDB() {
        if (typeDB == TypeDB.MYSQL) {
            try {
                database = new ContainerDatabase(managerYML.getDataFolder(), managerYML);
            } catch (Exception e) {
                Bukkit.getConsoleSender().sendMessage("====================");
                Bukkit.getConsoleSender().sendMessage(e.toString());
                Bukkit.getConsoleSender().sendMessage("====================");
            }
        } else {
            database = new YMLBase(managerYML, furnitureCustom.existModelData());
        }

    }

    protected DBase getDB() {
        return database;
    }

    /**
     * The backend key joins the shop name and the world name, e.g. shop "market" in world "world"
     * becomes "market:world". An unknown shop returns an empty set without touching the backend.
     */
    public Set<EliteItemShop> getAllItemFromShop(@NotNull World world, @NotNull String shop) {
        if (!existShop(world, shop))
            return new HashSet<>();
        return database.getAllItemsFromShop(shop + ":" + world.getName());

    }

    @Nullable
    public EliteItemShop getItemFromAnyShop(@NotNull String unique_name) {
        return database.getItemFromItemShop(unique_name);
    }

    /**
     * Tries the custom plugin id first. If nothing matches, it falls back to the normalized stack
     * (type, name, lore and optional model data, at amount 1), so stack size and other meta don't
     * affect the match.
     */
    public boolean isItemShopByItemStack(@NotNull ItemStack itemInHand) {
        String id = furnitureCustom.getIdFromCustom(itemInHand);
        if (isItemShopById(id)) return true;
        ItemStack normalized = furnitureCustom.getNormalizedItem(itemInHand);
        return database.isItemShop(normalized);

    }

    /**
     * A null id, which getIdFromCustom returns when no custom plugin recognises an item, counts as
     * not a shop item.
     */
    public boolean isItemShopById(String id) {
        if (id == null) return false;
        return database.isItemShop(id);
    }

    public String getIdFromCustom(ItemStack itemStack) {
        return furnitureCustom.getIdFromCustom(itemStack);
    }

    /**
     * Reads the id that EliteShopCustom.addItemLocation wrote under "Items.<location>.id", keyed
     * by Location.toString(). That id is either a custom plugin id or an encoded normalized stack,
     * so if resolving it as an id throws, it is decoded as a stack instead.
     */
    public ItemStack getItemStackItemShopByLocation(Location loc) {
        if (loc == null)
            return null;
        String id = managerYML.getShopLocations().get().getString("Items." + loc + ".id");
        if (id == null)
            return null;
        try {
            return EliteItemShop.getItemByID(id);
        } catch (Exception e) {
            return Encoding.decode(id);
        }
    }

    /**
     * Maps a placed location to its unique name, then loads the full item definition from the
     * backend; returns null when the location is not recorded.
     */
    public EliteItemShop getItemShopByLocation(Location location) {
        String unique_name = getUniqueNameByLocation(location);
        if (unique_name == null)
            return null;
        return getItemFromAnyShop(unique_name);
    }

    /**
     * Each world name under "Shops" is resolved with Bukkit.getWorld; worlds that are not loaded
     * are left out of the map.
     */
    public HashMap<World, Set<Cuboid>> getAllShops() {
        HashMap<World, Set<Cuboid>> list = new HashMap<>();
        ConfigurationSection configurationSection = managerYML.getShopLocations().get().getConfigurationSection("Shops");
        if (configurationSection == null)
            return list;
        configurationSection.getKeys(false).forEach((w) -> {
            World world = Bukkit.getWorld(w);
            if (world != null)
                list.put(world, getAllShopsByWorld(world));
        });
        return list;
    }

    public Set<Cuboid> getAllShopsByWorld(World world) {
        return furnitureCustom.getAllShopsByWorld(world);
    }

    public boolean existShop(World world, String name) {
        return furnitureCustom.existShop(world, name);
    }

    /**
     * Returns names only, taken from the keys under "Shops.<world>"; unlike getShopByNameWorld it
     * does not check that max and min are set.
     */
    public List<String> getAllShopsNameByWorld(World world) {
        List<String> names = new ArrayList<>();
        String w = world.getName();
        ConfigurationSection search = managerYML.getShopLocations().get().getConfigurationSection("Shops." + w);
        if (search != null)
            names.addAll(search.getKeys(false));
        return names;
    }

    public boolean existItemShopLocation(@NotNull Location location) {
        return furnitureCustom.existItemShopLocation(location);
    }

    public String getUniqueNameByLocation(@NotNull Location location) {
        return managerYML.getShopLocations().get().getString("Items." + location + ".unique-name");
    }

    /**
     * Returns null unless both the max and min vectors are stored for that world and name.
     */
    public Cuboid getShopByNameWorld(World world, String name) {
        Cuboid cuboid = null;
        String w = world.getName();
        Vector max = managerYML.getShopLocations().get().getVector("Shops." + w + "." + name + ".max");
        Vector min = managerYML.getShopLocations().get().getVector("Shops." + w + "." + name + ".min");
        if (max != null && min != null)
            cuboid = new Cuboid(world, max, min, name);

        return cuboid;
    }

    /**
     * Copies each field out of the item and passes them to the backend by position, so the
     * argument order here must match DBase.addItemToShop.
     */
    public void addItemToShop(@NotNull EliteItemShop furnitureItemShop) {

        String id = furnitureItemShop.getID();
        ItemStack itemStack = furnitureItemShop.getItem();
        String unique_name = furnitureItemShop.getUniqueName();
        List<String> shop = furnitureItemShop.getShop();
        int count = furnitureItemShop.getCount();
        String title = furnitureItemShop.getTitle();
        String subtitle = furnitureItemShop.getSubtitle();
        double price = furnitureItemShop.getPrice();
        int level = furnitureItemShop.getLevel();
        List<String> permissions = furnitureItemShop.getPermissions();
        boolean show_name_permission = furnitureItemShop.isShowName();
        List<String> commands = furnitureItemShop.getCommands();
        String message_no_requiered = furnitureItemShop.getMessageNoRequired();
        String custom_name = furnitureItemShop.getCustomName();

        String have_all = furnitureItemShop.getHaveAll();
        String message_needed = furnitureItemShop.getMessageNeeded();

        // Only one of id and item stack is passed: the custom id when present, otherwise the
        // normalized stack that the lookups search with.
        if (id == null)
            database.addItemToShop(furnitureItemShop.getItemToGive(), null, furnitureCustom.getNormalizedItem(itemStack), unique_name, shop, count, title,
                    subtitle, price, level, permissions, show_name_permission, commands, message_no_requiered,
                    custom_name, have_all, message_needed, furnitureItemShop.getItemsNeeded());
        else
            database.addItemToShop(furnitureItemShop.getItemToGive(), id, null, unique_name, shop, count, title,
                    subtitle, price, level, permissions, show_name_permission, commands, message_no_requiered,
                    custom_name, have_all, message_needed, furnitureItemShop.getItemsNeeded());
    }

    public TypeDB getType() {
        return typeDB;
    }

    /**
     * Removal is by unique name.
     */
    public void removeItemShop(String name) {
        database.removeItemShop(name);

    }

    public Set<EliteItemShop> getAllItemsShop() {
        return database.getAllItemsShop();
    }

}
