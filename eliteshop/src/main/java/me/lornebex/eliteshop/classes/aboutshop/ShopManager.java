/*
 * Keeps an in-memory map from each world to its shop regions; detection uses it to confirm a
 * region and to find the region containing a location. load fills the map once from the plugin API
 * on an async task when Shop.activate is on. saveShop and removeShop change storage through the
 * custom shop handler first, then mirror that change in the map.
 */
package me.lornebex.eliteshop.classes.aboutshop;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.util.general.Cuboid;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ShopManager {
    BukkitTask task = null;

    public HashMap<World, Set<Cuboid>> allShops;

    EliteShop plugin;

    public ShopManager(EliteShop plugin) {
        allShops = new HashMap<>();
        this.plugin = plugin;
    }

    public void load() {
        if (!plugin.getConfig().getBoolean("Shop.activate"))
            return;
        task =
                new BukkitRunnable() {
                    public void run() {
                        // The whole map is replaced by the API's result, not merged.
                        allShops = EliteShop.getApi().getAllShops();
                        cancel();
                    }
                }.runTaskAsynchronously(plugin);
    }

    /**
     * Also cancels a load not yet run, so it cannot refill the map after clearing.
     */
    public void clear() {
        allShops.clear();
        if (task == null)
            return;
        task.cancel();
        task = null;
    }

    public boolean isRegion(Cuboid cuboid) {
        if (allShops == null)
            return false;
        Set<Cuboid> cuboids = allShops.get(cuboid.getWorld());
        if (cuboids == null)
            return false;
        return cuboids.contains(cuboid);
    }

    public Cuboid getRegion(World world, Location to) {
        if (to == null)
            return null;
        Set<Cuboid> cuboids = allShops.get(world);
        if (cuboids == null)
            return null;
        // Returns the first containing region in the set's iteration order; null if the location
        // or the world's set is missing, or no region contains it.
        Optional<Cuboid> optionalCuboid = cuboids.stream().filter(c -> c.contains(to)).findFirst();
        return optionalCuboid.orElse(null);
    }

    public boolean saveShop(PrintDetection locationShop, Player player, String nameShop) {
        String returnedName = this.plugin.getEliteShopCustom().saveLocationShop(locationShop.getCuboid());
        // A null result is reported as an existing shop name; a result equal to nameShop means
        // saved; any other name is reported as a failed save under that name.
        if (returnedName == null) {
            plugin.getMessagesTo().nameShopExist(player, nameShop);
            return false;
        }
        if (nameShop.equals(returnedName)) {
            plugin.getMessagesTo().locationShopSaved(player, true, nameShop);
            World world = locationShop.getCuboid().getWorld();
            // getOrDefault supplies a new set only when the world key is absent; a world mapped to
            // null yields null, and the cache is then left unchanged.
            Set<Cuboid> cuboids = allShops.getOrDefault(world, new HashSet<>());
            if (cuboids != null) {
                cuboids.add(locationShop.getCuboid());
                allShops.put(world, cuboids);
            }
            return true;
        }
        plugin.getMessagesTo().locationShopSaved(player, false, returnedName);
        return false;
    }

    public boolean removeShop(Player player, String name) {
        World world = player.getWorld();
        boolean removed = plugin.getEliteShopCustom().removeShop(world, name);
        plugin.getMessagesTo().removeShop(player, removed, name);
        if (removed) {
            Set<Cuboid> cuboids = allShops.get(world);
            if (cuboids != null) {
                cuboids.removeIf(c -> c.getNameShop().equals(name));
                allShops.put(world, cuboids);
            }
        }
        return removed;
    }
}
