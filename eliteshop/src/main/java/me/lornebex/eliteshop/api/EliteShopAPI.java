package me.lornebex.eliteshop.api;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.lornebex.eliteshop.util.classes.EliteItemShop;
import me.lornebex.eliteshop.util.db.BaseUtil;
import me.lornebex.eliteshop.util.general.Cuboid;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public class EliteShopAPI {
    private final BaseUtil baseUtil;

    public EliteShopAPI(BaseUtil baseUtil) {
        this.baseUtil = baseUtil;
    }

    /**
     * Get all eliteItemShop from cuboid.
     *
     * @param world The world
     * @param shop  The shop name.
     * @return a set of EliteItemShop.
     */
    public Set<EliteItemShop> getAllItemFromShop(@NotNull World world,
                                                 @NotNull String shop) {
        return baseUtil.getAllItemFromShop(world, shop);
    }

    /**
     * Get an eliteItemShop of any cuboid.
     *
     * @param unique_name The unique name of the itemShop
     * @return the itemShop or null
     */
    @Nullable
    public EliteItemShop getItemFromAnyShop(@NotNull String unique_name) {
        return baseUtil.getItemFromAnyShop(unique_name);
    }

    /**
     * Check if this item is used to create a new shop
     *
     * @param itemInHand item in hand of the player
     * @return true if it is
     */
    public boolean isItemShopByItemStack(ItemStack itemInHand) {
        return baseUtil.isItemShopByItemStack(itemInHand);
    }

    /**
     * Check if exist an itemShop by an id.
     *
     * @param id id of the item
     * @return true if exist.
     */
    public boolean isItemShopById(String id) {
        return baseUtil.isItemShopById(id);
    }

    /**
     * Get an itemStack of an existent itemShop Item
     *
     * @param loc location of the itemShop Item.
     * @return the itemStack found
     */
    public ItemStack getItemStackItemShopByLocation(Location loc) {
        return baseUtil.getItemStackItemShopByLocation(loc);
    }

    /**
     * Get an eliteItemShop of a location.
     *
     * @param location The location
     * @return the eliteItemShop
     */
    public EliteItemShop getItemShopByLocation(Location location) {
        return baseUtil.getItemShopByLocation(location);
    }

    /**
     * Get all stored cuboids.
     *
     * @return a hashmap with worlds and cuboids informations.
     */
    public HashMap<World, Set<Cuboid>> getAllShops() {
        return baseUtil.getAllShops();
    }

    /**
     * Get all stored cuboids in a specific world.
     *
     * @param world The world
     * @return a set of cuboids.
     */
    public Set<Cuboid> getAllShopsByWorld(World world) {
        return baseUtil.getAllShopsByWorld(world);
    }

    /**
     * Check if a cuboid exist in the registrations.
     *
     * @param world The world to search
     * @param name  The cuboid name
     * @return true if a cuboid is in the registration.
     */
    public boolean existShop(World world,
                             String name) {
        return baseUtil.existShop(world, name);
    }

    /**
     * Get all the registered shop names of a world
     *
     * @param world The world
     * @return a list of names.
     */
    public List<String> getAllShopsNameByWorld(World world) {
        return baseUtil.getAllShopsNameByWorld(world);
    }

    /**
     * Check if an itemShop exists at a location.
     *
     * @param location The location
     * @return true if exist
     */
    public boolean existItemShopLocation(Location location) {
        return baseUtil.existItemShopLocation(location);
    }

    /**
     * Get the itemShop unique name by a location.
     *
     * @param location The location of the itemShop
     * @return the unique name
     */
    public String getUniqueNameByLocation(Location location) {
        return baseUtil.getUniqueNameByLocation(location);
    }

    /**
     * Get a cuboid of a world.
     *
     * @param world The world
     * @param name  The cuboid name.
     * @return the cuboid.
     */
    public Cuboid getShopByNameWorld(World world,
                                     String name) {
        return baseUtil.getShopByNameWorld(world, name);
    }

    // ITEM SHOP

    /**
     * Add an itemShop to a cuboid.
     *
     * @param furnitureItemShop The item
     */
    public void addItemToShop(EliteItemShop furnitureItemShop) {
        baseUtil.addItemToShop(furnitureItemShop);
    }

    /**
     * Remove an eliteItem shop by name
     *
     * @param name The name used
     */
    public void removeItemShop(String name) {
        baseUtil.removeItemShop(name);
    }

    /**
     * Get all itemShop stored.
     *
     * @return set of itemShop
     */
    public Set<EliteItemShop> getAllItemsShop() {
        return baseUtil.getAllItemsShop();
    }

    /**
     * Get the id of an item by a particular plugin enabled.
     *
     * @param itemStack The item
     * @return the ID
     */
    public String getIdFromCustom(ItemStack itemStack) {
        return baseUtil.getIdFromCustom(itemStack);
    }

    // ITEM SHOP CLASS

    /**
     * Check if the item is treated as an armor stand.
     *
     * @param item The itemStack used
     * @return true if it is
     */
    public boolean isArmorStand(ItemStack item) {
        // This static helper does not use the BaseUtil held by this instance.
        return EliteItemShop.isArmorStand(item);
    }

    /**
     * Get the item by his id
     *
     * @param id id represent a item
     * @return the itemStack of the id
     */
    public ItemStack getItemByID(String id) throws Exception {
        // The checked Exception is passed through unchanged, so callers must handle it.
        return EliteItemShop.getItemByID(id);
    }

    /**
     * Get the id of an item
     *
     * @param itemStack Item
     * @return the id of the item
     */
    public String getIdByItemStack(ItemStack itemStack) throws Exception {
        // Like getItemByID, this is static and can throw a checked Exception that callers must
        // handle.
        return EliteItemShop.getIdByItem(itemStack);
    }
}
