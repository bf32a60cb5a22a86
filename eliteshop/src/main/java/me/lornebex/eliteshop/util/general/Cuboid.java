package me.lornebex.eliteshop.util.general;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * A named box in one world, the region of a shop. Both bounds belong to the box, so a region made
 * from two floor blocks holds a player standing on them.
 */
public class Cuboid {
    private final World world;
    private final Vector max;
    private final Vector min;
    private final String nameShop;

    public Cuboid(World world, Vector max, Vector min, String name) {
        this.world = world;
        this.max = max;
        this.min = min;
        this.nameShop = name;
    }

    public World getWorld() {
        return world;
    }

    public Vector getMax() {
        return max;
    }

    public Vector getMin() {
        return min;
    }

    public String getNameShop() {
        return nameShop;
    }

    private boolean contains(double x, double y, double z) {
        return min.getX() <= x && x <= max.getX()
                && min.getY() <= y && y <= max.getY()
                && min.getZ() <= z && z <= max.getZ();
    }

    public boolean contains(Location location) {
        if (location == null || !Objects.equals(location.getWorld(), world)) {
            return false;
        }
        return contains(location.getX(), location.getY(), location.getZ());
    }

    /**
     * True when the other box lies wholly inside this one, in the same world.
     */
    public boolean contains(Cuboid other) {
        if (other == null || !Objects.equals(other.getWorld(), world)) {
            return false;
        }
        return contains(other.getMin().getX(), other.getMin().getY(), other.getMin().getZ())
                && contains(other.getMax().getX(), other.getMax().getY(), other.getMax().getZ());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Cuboid)) {
            return false;
        }
        Cuboid other = (Cuboid) o;
        return Objects.equals(world, other.world) && Objects.equals(nameShop, other.nameShop)
                && Objects.equals(max, other.max) && Objects.equals(min, other.min);
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, nameShop, max, min);
    }
}
