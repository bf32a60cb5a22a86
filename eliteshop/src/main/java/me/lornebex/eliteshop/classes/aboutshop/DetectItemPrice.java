/*
 * Finds which shop item one player inside one shop region is looking at, and shows that item's
 * title. hasPrice schedules a main-thread lookup that stores its result in the volatile itemShop
 * field. sendTitle and closeTitle then use the stored item. The lookup ray-traces a block and
 * falls back to an entity. It matches the item at that spot against the region's shop key and
 * confirms the placed item is unchanged.
 */
package me.lornebex.eliteshop.classes.aboutshop;

import java.util.UUID;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.util.classes.EliteItemShop;
import me.lornebex.eliteshop.util.general.Cuboid;
import me.lornebex.eliteshop.util.general.TitlesNMS;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class DetectItemPrice {
    private final Player player;
    private final EliteShop plugin;
    Cuboid region;

    private final int range;

    private volatile EliteItemShop itemShop;

    public DetectItemPrice(EliteShop plugin, Player player, Cuboid newRegion) {
        this.player = player;
        this.plugin = plugin;
        this.region = newRegion;
        // Ray-trace reach in blocks, read once from Shop.detection-distance, default 5.
        this.range = plugin.getConfig().getInt("Shop.detection-distance", 5);
    }

    public UUID getUniqueUUID() {
        return player.getUniqueId();
    }

    public EliteItemShop getItemShop() {
        return this.itemShop;
    }

    /**
     * Every condition must hold: player online and alive, Shop.activate on, player inside the
     * region, region still registered with the shop manager, and plugin enabled.
     */
    public boolean checkerWhile() {
        return player != null && player.isOnline()
                && !player.isDead() && plugin.getConfig().getBoolean("Shop.activate", false)
                && region.contains(player.getLocation()) && plugin.getShopManager().isRegion(region) && plugin.isEnabled();
    }

    private synchronized EliteItemShop getLookedAtItemShop() {
        GetLocationRayTraceBlock getLocationRayTraceBlock = new GetLocationRayTraceBlock(plugin, player, range);
        Location location = getLocationRayTraceBlock.getLocation();
        // The hit block only counts if it lies in some registered region of this world; otherwise
        // the entity the player looks at is tried.
        if (plugin.getShopManager().getRegion(region.getWorld(), location) == null) {
            GetLocationRayTraceEntity getLocationRayTraceEntity =
                    new GetLocationRayTraceEntity(plugin, player, range);
            location = getLocationRayTraceEntity.getLocation();
            if (plugin.getShopManager().getRegion(region.getWorld(), location) == null)
                return null;
        }
        // Items are filtered by region name plus world name, e.g. region market in world spawn
        // gives market:spawn.
        String name_shop = region.getNameShop() +":" + this.region.getWorld().getName();
        GetCustomItemInPlace getCustomItemInPlace =
                new GetCustomItemInPlace(plugin, location, name_shop);
        EliteItemShop eliteFurnitureItemShop = getCustomItemInPlace.getItemShop();
        // No shop item at the block spot, so the looked-at entity is tried as a second source.
        if (eliteFurnitureItemShop == null) {
            GetLocationRayTraceEntity getLocationRayTraceEntity =
                    new GetLocationRayTraceEntity(plugin, player, range);
            location = getLocationRayTraceEntity.getLocation();
            if (plugin.getShopManager().getRegion(region.getWorld(), location) == null)
                return null;
            getCustomItemInPlace =
                    new GetCustomItemInPlace(plugin, location, name_shop);
            eliteFurnitureItemShop = getCustomItemInPlace.getItemShop();
        }
        if (!checkIfStillBeingItemShop(eliteFurnitureItemShop, location))
            return null;
        return eliteFurnitureItemShop;
    }

    /**
     * Schedules the lookup for a later main-thread tick and returns at once. The answer therefore
     * reflects the last completed lookup, not this one. itemShop is volatile so that lookup's
     * write is seen here.
     */
    public boolean hasPrice() {
        new BukkitRunnable() {
            @Override
            public void run() {
                itemShop = getLookedAtItemShop();
            }
        }.runTask(plugin);
        return this.itemShop != null;
    }

    private boolean checkIfStillBeingItemShop(EliteItemShop itm, Location location) {
        if (itm == null)
            return false;
        ItemStack im = EliteShop.getApi().getItemStackItemShopByLocation(location);
        // A mismatch means the placed item changed, so the stale location record is removed and no
        // item is reported.
        if (!itm.isSimilar(im)) {
            plugin.getEliteShopCustom().removeExistItemLocation(location);
            return false;
        }
        return true;
    }

    public void sendTitle() {
        if (itemShop == null)
            return;
        String title = itemShop.getTitle();
        if (title == null)
            title = this.plugin.getConfig().getString("Shop.general-title");
        String subTitle = itemShop.getSubtitle();
        if (subTitle == null)
            subTitle = this.plugin.getConfig().getString("Shop.general-subtitle");
        title = TranslateEF.translateEF(this.plugin, itemShop, player, title);
        subTitle = TranslateEF.translateEF(this.plugin, itemShop, player, subTitle);
        // A title or subtitle still null after config fallback and translation is sent as an empty
        // string; if both are null, nothing is sent.
        if (title != null && subTitle != null) {
            TitlesNMS.sendTitle(player, title, subTitle);
        } else if (title != null) {
            TitlesNMS.sendTitle(player, title, "");
        } else if (subTitle != null) {
            TitlesNMS.sendTitle(player, "", subTitle);
        }
    }

    public void closeTitle() {
        TitlesNMS.closeTitle(player);
    }
}
