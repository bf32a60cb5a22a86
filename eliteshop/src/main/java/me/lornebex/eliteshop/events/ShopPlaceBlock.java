/*
 * Keeps a registry of shop-item locations in step with the world and opens a buy menu when a
 * player clicks with a detected item price. Placing a block, hanging an entity, spawning an armor
 * stand or item frame, or right-clicking a block face with a non-block item registers a location
 * through an asynchronous check that the item belongs to the shop. Breaking, burning, explosions,
 * hanging breaks and entity deaths remove locations, and piston moves or entity-formed blocks at a
 * registered spot are cancelled. Falling blocks carry their registration from the start spot to
 * the landing spot through mapCustom. Armor stand placement is split across calls: a right-click
 * stores the item in armorSpawns by block coordinates, and the later spawn or hanging event takes
 * it out and registers it.
 */
package me.lornebex.eliteshop.events;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.classes.aboutshop.AsyncDetection;
import me.lornebex.eliteshop.classes.aboutshop.DetectItemPrice;
import me.lornebex.eliteshop.classes.aboutshop.TypeClick;
import me.lornebex.eliteshop.inventories.BuyItemShop;
import me.lornebex.eliteshop.util.classes.EliteItemShop;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.EntityBlockFormEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Most handlers return early unless the config key Shop.activate is true; deathEntity and
 * spawnArmor do not check it, and onHangingPlace checks it only after its hand-item tests.
 */
public class ShopPlaceBlock implements Listener {

    /**
     * Supplies the config, the version checker, the custom location store and the scheduler used
     * by the async tasks.
     */
    EliteShop plugin;

    /**
     * Keyed by ItemStack, so equal stacks share one entry and the latest location overwrites the
     * earlier one. Landing tasks read and remove entries off the main thread.
     */
    private final Map<ItemStack, Location> mapCustom = new ConcurrentHashMap<>();
    /**
     * Keyed by parseLocation strings such as world:(10,65,-3). onPlaceBlockCustomToShop adds
     * entries and spawnArmor or onHangingPlace removes them, so each entry is used at most once.
     */
    public static Map<String, ItemStack> armorSpawns = new HashMap<>();

    /**
     * Holds at most one pending target location per player; see onPlaceBlockCustomToShop for how
     * it alternates.
     */
    public static Map<UUID, Location> placingFurniture = new HashMap<>();


    public ShopPlaceBlock(EliteShop p) {
        this.plugin = p;
    }

    /**
     * With ONLY_RIGHT the click must be a right-click on a block without sneaking; with
     * SHIFT_RIGHT it must be a right-click on a block while sneaking; any other TypeClick lets
     * every action through.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (!plugin.getChecker().getNMS().checkIsOneHands(event) ) return;
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        Player player = event.getPlayer();
        TypeClick typeClick = plugin.getChecker().getTypeClick();
        if (typeClick == TypeClick.ONLY_RIGHT) {
            if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
            if (player.isSneaking()) return;
        }
        if (typeClick == TypeClick.SHIFT_RIGHT) {
            if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
            if (!player.isSneaking()) return;
        }
        // The event is cancelled only when giveItemShop opened a menu, so ordinary interaction
        // goes on otherwise.
        event.setCancelled(giveItemShop(player));
    }
    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        if (!plugin.getChecker().getNMS().checkHand(event) ) return;
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        Player player = event.getPlayer();
        if (!player.hasPermission("eliteshop.create.item")) return;
        if (!player.hasPermission("eliteshop.admin")) return;
        ItemStack handItem = plugin.getChecker().getNMS().getItemInHand(player);
        if (handItem == null) return;
        // Only items that place blocks are registered here. Non-block items go through
        // onPlaceBlockCustomToShop or onHangingPlace.
        if (!handItem.getType().isBlock()) return;
        // Cloned so the async task keeps its own copy rather than the stack the player goes on
        // using.
        final ItemStack itemStack = handItem.clone();
        addLocation(itemStack, event.getBlock().getLocation());
    }
    /**
     * Runs once off the main thread: a shop item is stored at the location, anything else clears
     * whatever was stored there. The task id is kept in PlayerJoin.asyncTask while the task is
     * pending, and each branch removes it before returning.
     */
    private void addLocation(final ItemStack itemStack, Location location) {
        PlayerJoin.asyncTask.add(new BukkitRunnable() {
            @Override
            public void run() {
                if (!EliteShop.getApi().isItemShopByItemStack(itemStack)) {
                    plugin.getEliteShopCustom().removeExistItemLocation(location);
                    cancel();
                    PlayerJoin.asyncTask.remove(this.getTaskId());
                    return;
                }
                plugin.getEliteShopCustom().addItemLocation(itemStack, location);
                cancel();
                PlayerJoin.asyncTask.remove(this.getTaskId());
            }
        }.runTaskAsynchronously(plugin).getTaskId());
    }


    @EventHandler
    public void brokenBlockByPlayer(BlockBreakEvent event) {
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        Location location = event.getBlock().getLocation();
        if (event.getPlayer().getGameMode() != GameMode.CREATIVE) {
            if (returnItem(location, event.getBlock())) return;
        }
        plugin.getEliteShopCustom().removeExistItemLocation(location);
    }
    /**
     * Returns true only when the stored item has a custom id; block and registration are then left
     * alone. A stored item without an id replaces the block with air and is dropped at the
     * location, and the method returns false. It also returns false when nothing is stored there.
     */
    private boolean returnItem(Location location, Block block) {
        ItemStack item = EliteShop.getApi().getItemStackItemShopByLocation(location);
        if (item != null) {
            String id = EliteShop.getApi().getIdFromCustom(item);
            if (id != null) return true;
            World world = block.getWorld();
            block.setType(Material.AIR);
            world.dropItem(location, item);
        }
        return false;
    }
    @EventHandler
    public void brokenBlockByFire(BlockBurnEvent event) {
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        plugin.getEliteShopCustom().removeExistItemLocation(event.getBlock().getLocation());
    }
    @EventHandler
    public void brokenBlockByExplosion(EntityExplodeEvent event) {
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        PlayerJoin.asyncTask.add(new BukkitRunnable() {
            @Override
            public void run() {
                event.blockList().forEach(block -> {
                    Location location = block.getLocation();
                    plugin.getEliteShopCustom().removeExistItemLocation(location);
                });
                cancel();
                PlayerJoin.asyncTask.remove(this.getTaskId());
            }
        }.runTaskAsynchronously(plugin).getTaskId());
    }

    @EventHandler
    public void blockMoveIt(BlockPistonExtendEvent event) {
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        event.getBlocks().forEach(block -> {
            if (EliteShop.getApi().existItemShopLocation(block.getLocation())) event.setCancelled(true);
        });
    }
    @EventHandler
    public void blockMoveIt(BlockPistonRetractEvent event) {
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        event.getBlocks().forEach(block -> {
            if (EliteShop.getApi().existItemShopLocation(block.getLocation())) event.setCancelled(true);
        });
    }
    @EventHandler
    public void changeBlock(EntityChangeBlockEvent event) {
        final Location loc;
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        if (event.getEntityType() == EntityType.FALLING_BLOCK) {
            loc = event.getBlock().getLocation().clone();
            ItemStack item = EliteShop.getApi().getItemStackItemShopByLocation(loc);
            if (item == null && !mapCustom.isEmpty()) {
                // Move the closest tracked shop item above this column down to where the block landed
                PlayerJoin.asyncTask.add(new BukkitRunnable() {
                    @Override
                    public void run() {
                        Location lowest = null;
                        ItemStack lowestItem = null;
                        for (Map.Entry<ItemStack, Location> entry : mapCustom.entrySet()) {
                            ItemStack locItem = entry.getKey();
                            Location l = entry.getValue();
                            // Block locations have whole-number coordinates, so the exact double
                            // comparisons of X and Z are reliable here.
                            if (l.getY() > loc.getY()) {
                                if (loc.getX() == l.getX() && loc.getZ() == l.getZ()) {
                                    if (lowest == null) {
                                        lowest = l;
                                        lowestItem = locItem;
                                    } else {
                                        // A later entry replaces the current choice only if it is
                                        // no higher and isSimilar to it. Example: entries at y=72
                                        // then y=70 in this column with similar items end on y=70;
                                        // with dissimilar items the first one found stays, and map
                                        // iteration order decides which that is.
                                        if (lowest.getY() >= l.getY()) {
                                            if (lowestItem.isSimilar(locItem)) {
                                                lowest = l;
                                                lowestItem = locItem;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The chosen registration moves to the landing spot and leaves mapCustom,
                        // so the same entry cannot be moved twice.
                        if (lowest != null) {
                            plugin.getEliteShopCustom().removeExistItemLocation(lowest);
                            plugin.getEliteShopCustom().addItemLocation(lowestItem, loc);
                            mapCustom.remove(lowestItem);
                        }
                        cancel();
                        PlayerJoin.asyncTask.remove(this.getTaskId());
                    }
                }.runTaskAsynchronously(plugin).getTaskId());
            } else if (item != null) {
                mapCustom.put(item, loc);
            }
        }
        // Falling blocks stop here; other entities changing a block go through returnItem and then
        // lose the registration, unless returnItem returned true.
        if (EntityType.FALLING_BLOCK == event.getEntityType()) return;
        Location location = event.getBlock().getLocation();
        if (returnItem(location, event.getBlock())) return;
        plugin.getEliteShopCustom().removeExistItemLocation(event.getBlock().getLocation());
    }
    @EventHandler
    public void entityFormBlock(EntityBlockFormEvent event) {
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        if (!EliteShop.getApi().existItemShopLocation(event.getBlock().getLocation())) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onHangingPlace(HangingPlaceEvent event) {
        Player player = event.getPlayer();
        if (player == null) return;

        ItemStack handItem = plugin.getChecker().getNMS().getItemInHand(player);
        if (handItem == null) return;
        if (handItem.getType().isBlock()) return;

        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        if (!player.hasPermission("eliteshop.create.item")) return;
        if (!player.hasPermission("eliteshop.admin")) return;
        ItemStack itemStack = handItem.clone();

        Location entityLocation = event.getEntity().getLocation();

        if (armorSpawns != null && !armorSpawns.isEmpty()) {
            ItemStack removedItem = armorSpawns.remove(parseLocation(entityLocation));
            if (removedItem != null) itemStack = removedItem.clone();
        }
        // Yaw and pitch are zeroed so the stored location does not depend on which way the entity
        // faces.
        entityLocation.setYaw(0F);
        entityLocation.setPitch(0F);
        addLocation(itemStack, entityLocation);
    }

    @EventHandler
    public void onHangingBreakEvent(HangingBreakEvent event) {
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        Location location = event.getEntity().getLocation();
        plugin.getEliteShopCustom().removeExistItemLocation(location);

        location = new Location(event.getEntity().getWorld(), location.getBlockX(), location.getBlockY(), location.getBlockZ());
        plugin.getEliteShopCustom().removeExistItemLocation(location);
    }


    @EventHandler
    public void onInteractArmor(PlayerInteractAtEntityEvent event) {
        if (!plugin.getChecker().getNMS().checkIsOneHandsOther(event)) return;
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        Player player = event.getPlayer();
        TypeClick typeClick = plugin.getChecker().getTypeClick();
        if (typeClick == TypeClick.ONLY_RIGHT) {
            if (player.isSneaking()) return;
        }
        if (typeClick == TypeClick.SHIFT_RIGHT) {
            if (!player.isSneaking()) return;
        }
        event.setCancelled(giveItemShop(player));
    }

    /**
     * Follows the player's region detection, its item price and that price's shop item; a null at
     * any step returns false with no menu. Otherwise a BuyItemShop inventory is created and true
     * is returned.
     */
    private boolean giveItemShop(Player player) {
        AsyncDetection asyncDetection = PlayerJoin.playerRegion.get(player.getUniqueId());
        if (asyncDetection == null) return false;
        DetectItemPrice detectItemPrice = asyncDetection.getItemPrice();
        if (detectItemPrice == null) return false;
        EliteItemShop furnitureItemShop = detectItemPrice.getItemShop();
        if (furnitureItemShop == null) return false;
        BuyItemShop buyItemShop = new BuyItemShop(plugin, player, furnitureItemShop);
        buyItemShop.createInventory();
        return true;
    }

    @EventHandler
    public void deathEntity(EntityDeathEvent event) {
        if (event.getEntityType() != EntityType.ARMOR_STAND && event.getEntityType() != EntityType.ITEM_FRAME) return;
        Location location = event.getEntity().getLocation();
        plugin.getEliteShopCustom().removeExistItemLocation(location);
        location.setPitch(0F);
        location.setYaw(0F);
        plugin.getEliteShopCustom().removeExistItemLocation(location);
    }

    @EventHandler
    public void spawnArmor(EntitySpawnEvent event) {
        if (event.getEntityType() != EntityType.ARMOR_STAND && event.getEntityType() != EntityType.ITEM_FRAME) return;
        if (armorSpawns != null && !armorSpawns.isEmpty()) {
            Location location = event.getLocation().clone();
            location.setPitch(0F);
            location.setYaw(0F);
            String s = parseLocation(location);
            ItemStack is = armorSpawns.remove(s);
            if (is == null) return;
            ItemStack itemStack = is.clone();
            addLocation(itemStack, location);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlaceBlockCustomToShop(PlayerInteractEvent event) {
        if (!plugin.getChecker().getNMS().checkIsOneHands(event)) return;
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Block block = event.getClickedBlock();
        if (block == null) return;
        if (block.getType() == Material.AIR) return;
        ItemStack handItem = plugin.getChecker().getNMS().getItemInHand(event.getPlayer());
        if (handItem == null) return;
        if (handItem.getType() == Material.AIR) return;
        if (handItem.getType().isBlock()) return;
        if (!plugin.getConfig().getBoolean("Shop.activate")) return;
        Player player = event.getPlayer();
        if (!player.hasPermission("eliteshop.create.item")) return;
        if (!player.hasPermission("eliteshop.admin")) return;
        ItemStack itemStack = handItem.clone();
        final String id = EliteShop.getApi().getIdFromCustom(itemStack);
        boolean isArmorStand = EliteShop.getApi().isArmorStand(itemStack);
        // Items without a custom id register nothing here. A plain armor stand item only records
        // the spot it will spawn at, so spawnArmor or onHangingPlace can attach the item later.
        if (id == null) {
            if (itemStack.getType() == Material.ARMOR_STAND) {
                Location location = block.getRelative(event.getBlockFace()).getLocation().clone();
                String s = parseLocation(location);
                armorSpawns.put(s, itemStack);
            }
            return;
        }
        // Clicking the top face of the block at (0,64,0) gives the target (0,65,0).
        final Location location = block.getRelative(event.getBlockFace()).getLocation().clone();
        // placingFurniture alternates per player: a call with no entry stores the target spot, and
        // the next call removes it. When that next call's clicked block equals the stored spot,
        // nothing is registered.
        final Location start = placingFurniture.get(player.getUniqueId());
        if (start != null) {
            // Example: the first call stores (0,65,0). A second call whose clicked block is
            // (0,65,0) clears the entry and returns, while a click on any other block clears it
            // and still registers the new target.
            Location loc = block.getLocation();
            placingFurniture.remove(player.getUniqueId());
            if (loc.equals(start)) {
                return;
            }
        } else {
            placingFurniture.put(player.getUniqueId(), location);
        }

        // Armor-stand items are only recorded in armorSpawns and are registered later by
        // spawnArmor or onHangingPlace, not by an async task here.
        if (isArmorStand) {
            String s = parseLocation(location);
            armorSpawns.put(s, itemStack);
            return;
        }

        // Unlike addLocation, this check and registration go by the custom id rather than by the
        // ItemStack.
        PlayerJoin.asyncTask.add(new BukkitRunnable() {
            @Override
            public void run() {
                if (!EliteShop.getApi().isItemShopById(id)) {
                    plugin.getEliteShopCustom().removeExistItemLocation(location);
                    cancel();
                    PlayerJoin.asyncTask.remove(this.getTaskId());
                    return;
                }
                plugin.getEliteShopCustom().addItemLocation(id, location);
                cancel();
                PlayerJoin.asyncTask.remove(this.getTaskId());
            }
        }.runTaskAsynchronously(plugin).getTaskId());
    }


    /**
     * Uses block coordinates, which round down, so x=10.7 becomes 10 and y=-0.5 becomes -1.
     * Locations in the same block give the same key. A location with no world throws
     * NullPointerException.
     */
    private String parseLocation(Location location) {
        return Objects.requireNonNull(location.getWorld()).getName() + ":(" + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ() + ")";
    }

}
