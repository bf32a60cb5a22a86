/*
 * Finds what a player is aiming at, either a block or a decoration entity. The method is chosen
 * once per instance from a server version string. Strings naming 1.8 through 1.12, or 1.13_R1, go
 * through PacketSenderBlockData. Any other string uses Bukkit's rayTraceBlocks and
 * rayTraceEntities. Both public methods return null when nothing is hit.
 */
package me.lornebex.eliteshop.util;

import javax.annotation.Nullable;

import me.lornebex.eliteshop.util.packets.PacketSenderBlockData;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class CenterAndLooking {

    private final boolean raytrace;

    /**
     * This is a plain substring test. For example, "v1_13_R1" turns ray tracing off, while
     * "v1_13_R2" and "v1_16_R3" turn it on.
     */
    public CenterAndLooking(String version) {
        if (version.contains("v1_8")) {
            raytrace = false;
        } else {
            raytrace = !(version.contains("v1_9") || version.contains("v1_10") || version.contains("v1_11") || version.contains("v1_12") || version.contains("v1_13_R1"));
        }
    }

    /**
     * Either branch returns a location for what was hit, or null. The ray-trace branch gives the
     * hit block's own location at its integer block coordinates, not the exact point where the ray
     * struck.
     */
    public Location getLocationBlockLookingAt(Player player, int distance) {
        if (raytrace) {
            RayTraceResult result = player.getWorld().rayTraceBlocks(player.getEyeLocation(), player.getLocation().getDirection(), distance);
            if (result == null) {
                return null;
            }
            if (result.getHitBlock() == null) {
                return null;
            }
            return result.getHitBlock().getLocation();
        } else {
            if (player == null) throw new IllegalArgumentException("player cannot be null");

            // Start position
            Location startLoc = player.getLocation().add(0, player.getEyeHeight(), 0); // Bukkit stores player's feet Location, so bump it to the eyes.
            Vector start = startLoc.toVector();

            // Line of sight vector of player
            Vector direction = startLoc.getDirection().normalize().multiply(distance); // distance is how far to trace

            // The destination
            Vector end = start.clone().add(direction);
            PacketSenderBlockData packetSender = new PacketSenderBlockData();
            return packetSender.getLocationLookingAt(player, start, end);
        }
    }

    /**
     * In the ray-trace branch, only item frames, paintings and armor stands can be hit. The legacy
     * branch applies no type filter here and takes whatever PacketSenderBlockData returns. In both
     * branches the entity's location comes back, not the point of impact.
     */
    @Nullable public Location getLocationEntityLookingAt(Player player, int distance) {
        if (raytrace) {
            RayTraceResult result = player.getWorld().rayTraceEntities(player.getEyeLocation(), player.getLocation().getDirection(), distance, entity -> entity.getType() == EntityType.ITEM_FRAME ||
                    entity.getType() == EntityType.PAINTING || entity.getType() == EntityType.ARMOR_STAND);
            if (result == null) {
                return null;
            }
            if (result.getHitEntity() == null) {
                return null;
            }
            return result.getHitEntity().getLocation();
        } else {
            PacketSenderBlockData packetSender = new PacketSenderBlockData();
            Entity e= packetSender.getEntityLookingAt(player,distance);
            if(e!=null){
               Location locationReturn=e.getLocation();
               // In this branch, armor stands come back with yaw and pitch zeroed, so only their
               // position counts. Other entities keep their facing.
               if(e.getType()==EntityType.ARMOR_STAND){
                   locationReturn.setPitch(0);
                   locationReturn.setYaw(0);
               }
               return locationReturn;
            } else{
                return null;
            }
        }
    }

}
