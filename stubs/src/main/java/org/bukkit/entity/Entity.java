// Stand-in for the Bukkit API's Entity: a typed thing at a location, with its box; getHandle serves the older server path.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.BoundingBox;

import net.minecraft.world.phys.AxisAlignedBB;

public class Entity {
    private final EntityType type;
    protected Location location;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** Armor stands and players stand on their location; hanging entities and blocks fill the block around it. */
    public BoundingBox getBoundingBox() {
        double x = location.getX(), y = location.getY(), z = location.getZ();
        switch (type) {
            case ARMOR_STAND: return new BoundingBox(x - 0.25, y, z - 0.25, x + 0.25, y + 1.975, z + 0.25);
            case PLAYER: return new BoundingBox(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
            default:
                int bx = location.getBlockX(), by = location.getBlockY(), bz = location.getBlockZ();
                return new BoundingBox(bx, by, bz, bx + 1, by + 1, bz + 1);
        }
    }

    public Handle getHandle() {
        return new Handle();
    }

    /** The server-side entity as older servers expose it: its box in fields a to f. */
    public class Handle {
        public AxisAlignedBB getBoundingBox() {
            BoundingBox box = Entity.this.getBoundingBox();
            return new AxisAlignedBB(box.getMinX(), box.getMinY(), box.getMinZ(), box.getMaxX(), box.getMaxY(), box.getMaxZ());
        }
    }
}
