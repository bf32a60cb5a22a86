/*
 * Wraps the plugin checker's entity ray-trace, giving the location of the entity the player looks
 * at within range blocks, or null.
 */
package me.lornebex.eliteshop.classes.aboutshop;

import me.lornebex.eliteshop.EliteShop;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class GetLocationRayTraceEntity {
    int range;

    Player player;

    EliteShop plugin;

    public GetLocationRayTraceEntity(EliteShop plugin, Player player, int range) {
        this.player = player;
        this.range = range;
        this.plugin = plugin;
    }

    public Location getLocation() {
        Location location = this.plugin.getChecker().getCenterAndLooking().getLocationEntityLookingAt(player, range);
        // Pitch and yaw are cleared so the location carries only a position.
        if (location != null) {
            location.setPitch(0.0F);
            location.setYaw(0.0F);
        }
        return location;
    }
}
