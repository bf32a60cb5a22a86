// Stand-in for the Bukkit API's World: block materials, the entities in it, dropped items and ray traces.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class World {
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) blocks.remove(List.of(x, y, z));
        else blocks.put(List.of(x, y, z), type);
    }

    /**
     * Returns the world's own list, which callers can change; Bukkit returns a fresh copy.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * Spawns nothing and returns null, where Bukkit spawns the item and returns its Item entity.
     */
    public Entity dropItem(Location location, ItemStack item) {
        CraftServer.print("[" + name + "] dropped " + item.getType() + " " + item.getAmount() + " at "
                + location.getX() + " " + location.getY() + " " + location.getZ());
        return null;
    }

    /** Walks the ray block by block and reports the first block that is not air, with the face it enters. */
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance) {
        Vector dir = direction.clone().normalize(), pos = start.toVector();
        BlockFace face = null;
        for (double walked = 0; walked <= maxDistance; ) {
            Block block = getBlockAt(pos.getBlockX(), pos.getBlockY(), pos.getBlockZ());
            if (block.getType() != Material.AIR) return new RayTraceResult(block, face, null);
            double best = Double.MAX_VALUE;
            double[] p = {pos.getX(), pos.getY(), pos.getZ()}, d = {dir.getX(), dir.getY(), dir.getZ()};
            int axis = 0;
            for (int i = 0; i < 3; i++) {
                if (d[i] == 0) continue;
                double t = ((d[i] > 0 ? Math.floor(p[i]) + 1 : Math.floor(p[i])) - p[i]) / d[i];
                if (t < best) {
                    best = t;
                    axis = i;
                }
            }
            BlockFace[][] faces = {{BlockFace.WEST, BlockFace.EAST}, {BlockFace.DOWN, BlockFace.UP}, {BlockFace.NORTH, BlockFace.SOUTH}};
            face = faces[axis][d[axis] > 0 ? 0 : 1];
            pos.add(dir.clone().multiply(best + 1e-9));
            walked += best;
        }
        return null;
    }

    /** The nearest entity the filter accepts whose box the ray crosses within maxDistance. */
    public RayTraceResult rayTraceEntities(Location start, Vector direction, double maxDistance, Predicate<Entity> filter) {
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : entities) {
            // Bukkit accepts a null filter as letting every entity through; here it throws.
            if (!filter.test(entity)) continue;
            double at = entity.getBoundingBox().entry(start.toVector(), direction.clone().normalize(), maxDistance);
            if (at >= 0 && at < best) {
                best = at;
                nearest = entity;
            }
        }
        return nearest == null ? null : new RayTraceResult(null, null, nearest);
    }
}
