/*
 * Two static helpers: one shows a named particle to a single player, the other turns a block's
 * position into a pair of corner vectors from a bounding box built on it.
 */
package me.lornebex.eliteshop.packet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.phys.AxisAlignedBB;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class PacketSenderClientbound {
    public static void printParticle(Player player, Location realLocation, String name, int count) {
        // Particle.valueOf is case-sensitive and throws IllegalArgumentException for a name that
        // is not an enum constant, such as "flame". The zero offsets and zero extra value put
        // every one of the count particles at the exact location.
        player.spawnParticle(Particle.valueOf(name), realLocation, count, 0,0,0,0);
    }
    public static List<Vector> getVectorMaxMin(Block box) {
        // get coords block
        BlockPosition pos = new BlockPosition(box.getX(), box.getY(), box.getZ());
        // calculate max and min location block
        AxisAlignedBB aabb = new AxisAlignedBB(pos);

        // return location max and min
        Vector max = new Vector(aabb.d, aabb.e, aabb.f);
        Vector min = new Vector(aabb.a, aabb.b, aabb.c);
        // Callers depend on the order: index 0 holds the vector built as max, and index 1 holds
        // the one built as min.
        List<Vector> devolver = new ArrayList<>();
        devolver.add(max);
        devolver.add(min);
        return devolver;
    }
}
