/*
 * Keeps per-player plugin state in step with player sessions. On join, operators are shown the
 * plugin's update message. On quit, the player is removed from the editing and detection maps the
 * plugin shares through static fields. On movement to a new block, the player's shop region is
 * recomputed asynchronously and cached in playerRegion, and each AsyncDetection held there is
 * destroyed before it is replaced or dropped.
 */
package me.lornebex.eliteshop.events;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.classes.aboutshop.AsyncDetection;
import me.lornebex.eliteshop.classes.aboutshop.PrintDetection;
import me.lornebex.eliteshop.commands.EliteShopCommands;
import me.lornebex.eliteshop.util.general.Cuboid;
import me.lornebex.eliteshop.util.general.TitlesNMS;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerJoin implements Listener {

    /**
     * Ids of async region lookups that are still running. Each task removes its own id when it
     * finishes. Async tasks change both collections, so they are thread-safe.
     */
    public static final Set<Integer> asyncTask = Collections.synchronizedSet(new HashSet<>());
    EliteShop plugin;
    /**
     * Detection for the shop region each player currently stands in; a player outside every region
     * has no entry.
     */
    public static final Map<UUID, AsyncDetection> playerRegion = new ConcurrentHashMap<>();

    public PlayerJoin(EliteShop p) {
        plugin = p;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Only operators receive the update notice.
        if (!player.isOp()) {
            return;
        }
        String m = plugin.getMessage_available();
        // If no message is stored yet, one check is run with false as its argument and the message
        // is read again. If it is still null, nothing is sent.
        if (m == null) {
            plugin.checkUpdate(false);
            m = plugin.getMessage_available();
            if (m == null) {
                return;
            }
        }
        player.sendMessage(m);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Ends any open item-shop or shop-creation session, calling destroy on the PrintDetection,
        // so none of these maps keeps state for a player who has left.
        ItemShopCreate.mapItemShop.remove(player.getUniqueId());
        PrintDetection shopCreation = ShopCreate.mapShop.remove(player.getUniqueId());
        if (shopCreation != null) {
            shopCreation.destroy();
        }
        ShopPlaceBlock.placingFurniture.remove(player.getUniqueId());
        TitlesNMS.closeTitle(player);
        EliteShopCommands.removePlayer(player.getUniqueId());

        // destroy is called before the entry is removed, so a detection is never just dropped from
        // the map without being destroyed.
        AsyncDetection asyncDetection = playerRegion.get(player.getUniqueId());
        if (asyncDetection != null) {
            asyncDetection.destroy();
            playerRegion.remove(player.getUniqueId());
        }

    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        // Region tracking is off unless Shop.activate is true in the config.
        if (!plugin.getConfig().getBoolean("Shop.activate")) {
            return;
        }
        if (event.getTo() == null) {
            return;
        }
        // Moves within one block are ignored: going from x 10.2 to 10.8 does nothing, while
        // reaching 11.1 schedules a lookup.
        if (event.getTo().getBlockX() == event.getFrom().getBlockX()
                && event.getTo().getBlockY() == event.getFrom().getBlockY()
                && event.getTo().getBlockZ() == event.getFrom().getBlockZ()) {
            return;
        }

        Player player = event.getPlayer();
        // The region lookup runs off the main thread. The id returned by the scheduler is added to
        // asyncTask, and the task removes its own id on each exit path.
        asyncTask.add(new BukkitRunnable() {
            @Override
            public void run() {
                AsyncDetection asyncDetection = playerRegion.get(player.getUniqueId());
                Cuboid oldRegion = null;
                if (asyncDetection != null) {
                    oldRegion = asyncDetection.getCuboid();
                }
                Cuboid newRegion = plugin.getShopManager().getRegion(player.getWorld(), event.getTo());

                // The player is still in the same region, so the cached detection is kept.
                if (oldRegion != null && oldRegion.equals(newRegion)) {
                    cancel();
                    asyncTask.remove(getTaskId());
                    return;
                }

                // The player has left every region, so the old detection is destroyed and the
                // entry removed.
                if (newRegion == null) {
                    if (asyncDetection != null) {
                        asyncDetection.destroy();
                    }
                    playerRegion.remove(player.getUniqueId());
                    cancel();
                    asyncTask.remove(getTaskId());
                    return;
                }
                // The player has entered a different region, so the old detection is destroyed
                // before the new one replaces it.
                if (asyncDetection != null) {
                    asyncDetection.destroy();
                }
                AsyncDetection newDetection = new AsyncDetection(plugin, event.getPlayer(), newRegion);
                playerRegion.put(player.getUniqueId(), newDetection);
                cancel();
                asyncTask.remove(getTaskId());
            }
        }.runTaskAsynchronously(plugin).getTaskId());

    }

}
