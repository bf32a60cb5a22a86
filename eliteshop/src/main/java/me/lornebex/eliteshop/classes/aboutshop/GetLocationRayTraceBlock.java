/*
 * Wraps the plugin checker's block ray-trace: getLocation gives the block the player looks at
 * within range blocks.
 */
package me.lornebex.eliteshop.classes.aboutshop;

import me.lornebex.eliteshop.EliteShop;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class GetLocationRayTraceBlock {
    int range;
    Player player;
    EliteShop plugin;

    public GetLocationRayTraceBlock(EliteShop plugin, Player player, int range) {
        this.player = player;
        this.range = range;
        this.plugin = plugin;
    }

    public Location getLocation() {
        return this.plugin.getChecker().getCenterAndLooking().getLocationBlockLookingAt(this.player, this.range);
    }
}
