/*
 * Polls once per tick, off the main thread, whether a player in a shop region is looking at a
 * priced shop item, and shows or clears a title to match. The constructor builds a DetectItemPrice
 * for the player and region, then schedules itself and records the task id in
 * PlayerJoin.asyncTask. Each run stops the task if the plugin is reloading, if the player is no
 * longer mapped to this task in PlayerJoin.playerRegion, or if checkerWhile fails.
 */
package me.lornebex.eliteshop.classes.aboutshop;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.events.PlayerJoin;
import me.lornebex.eliteshop.util.general.Cuboid;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AsyncDetection implements Runnable {
    DetectItemPrice detectItemPrice;
    private int taskID;
    private boolean stop;

    public AsyncDetection(EliteShop plugin, Player player, Cuboid newRegion) {
        detectItemPrice = new DetectItemPrice(plugin, player, newRegion);
        stop = false;
        // The delay of 0 and period of 1 mean the first check runs at once, then once per tick.
        // This runs off the main thread, so the id is kept before a first run can cancel it.
        synchronized (PlayerJoin.asyncTask) {
            taskID = Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, 0L, 1L).getTaskId();
            PlayerJoin.asyncTask.add(taskID);
        }
    }

    /**
     * True when this instance is stale: it was destroyed, or the player's entry in
     * PlayerJoin.playerRegion is missing or holds a detector with another task id, meaning a newer
     * detector replaced it.
     */
    private boolean noContain() {
        if (detectItemPrice == null)
            return true;
        AsyncDetection asyncDetection = PlayerJoin.playerRegion.get(detectItemPrice.getUniqueUUID());
        if (asyncDetection == null)
            return true;
        return asyncDetection.getTaskID() != taskID;
    }

    private int getTaskID() {
        return taskID;
    }

    public void run() {
        if (EliteShop.isReloading || noContain()) {
            destroy();
            return;
        }
        try {
            // stop is checked again because cancel may run on another thread after this tick has
            // started.
            if (this.detectItemPrice.checkerWhile() && !this.stop) {
                if (this.detectItemPrice.hasPrice()) {
                    this.detectItemPrice.sendTitle();
                } else {
                    this.detectItemPrice.closeTitle();
                }
            } else {
                destroy();
            }
        } catch (Exception exception) {
            destroy();
        }
    }

    private void cancel() {
        this.stop = true;
        // taskID becomes -1 inside the lock, so a repeat call returns early and the task is
        // cancelled only once.
        synchronized (PlayerJoin.asyncTask) {
            if (this.taskID == -1)
                return;
            Bukkit.getScheduler().cancelTask(this.taskID);
            PlayerJoin.asyncTask.remove(taskID);
            this.taskID = -1;
        }
    }

    public DetectItemPrice getItemPrice() {
        return this.detectItemPrice;
    }

    public void destroy() {
        if (this.detectItemPrice != null) {
            try {
                this.detectItemPrice.closeTitle();
            } catch (Exception ignored) {
            }
            this.detectItemPrice = null;
        }
        cancel();
    }

    public Cuboid getCuboid() {
        if (detectItemPrice == null)
            return null;
        return detectItemPrice.region;
    }
}
