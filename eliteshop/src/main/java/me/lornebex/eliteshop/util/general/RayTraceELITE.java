package me.lornebex.eliteshop.util.general;

import java.util.List;

import me.lornebex.eliteshop.util.packets.PacketSenderAxis;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Ray against an entity's box, for servers older than the Bukkit ray trace API.
 */
public class RayTraceELITE {

    /**
     * True when the ray from eye along direction crosses the entity's box within range blocks.
     * Versions whose Entity has no getBoundingBox read the box through the server handle.
     */
    public static boolean rayTraceEntities(String version, Player player, Entity entity, Location eye, Vector direction, int range) {
        boolean old = version.contains("v1_8") || version.contains("v1_9") || version.contains("v1_10") || version.contains("v1_11")
                || version.contains("v1_12") || version.contains("v1_13_R1");
        List<Vector> box = old ? PacketSenderAxis.getVectorMaxMin(entity) : PacketSenderAxis.getVectorMaxMinOther(entity);
        if (box == null) {
            return false;
        }
        Vector max = box.get(0);
        Vector min = box.get(1);
        Vector dir = direction.clone().normalize();
        double[] start = {eye.getX(), eye.getY(), eye.getZ()};
        double[] step = {dir.getX(), dir.getY(), dir.getZ()};
        double[] low = {min.getX(), min.getY(), min.getZ()};
        double[] high = {max.getX(), max.getY(), max.getZ()};
        // The ray is inside the box between the latest entry and the earliest exit over the three axes.
        double enter = 0;
        double leave = range;
        for (int axis = 0; axis < 3; axis++) {
            if (step[axis] == 0) {
                if (start[axis] < low[axis] || start[axis] > high[axis]) {
                    return false;
                }
            } else {
                double toLow = (low[axis] - start[axis]) / step[axis];
                double toHigh = (high[axis] - start[axis]) / step[axis];
                enter = Math.max(enter, Math.min(toLow, toHigh));
                leave = Math.min(leave, Math.max(toLow, toHigh));
            }
        }
        return enter <= leave;
    }
}
