/*
 * Uses server internals by reflection to find what a player is looking at, and to get a block's
 * real shape bounds in world coordinates. Entity targeting filters nearby entities by type and
 * hands each one to RayTraceELITE with a lazily cached version tag. Block ray tracing and the
 * shape lookup each go through the world handle. Every failure is printed and turned into null or
 * an empty list.
 */
package me.lornebex.eliteshop.util.packets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.lornebex.eliteshop.util.general.RayTraceELITE;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class PacketSenderBlockData {

	/**
	 * Filled on the first getLookingAt call and reused afterwards.
	 */
	private String version = null;

	private Class<?> getNMSClass(String className) {
		try {

			return Class.forName("net.minecraft.server." + Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3] + "." + className);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Ray-traces in the server world from start to end and returns the hit block's integer
	 * coordinates as a Location. It returns null when nothing is hit or when any reflection step
	 * fails.
	 */
	public Location getLocationLookingAt(Player player, Vector start, Vector end) {

		try {
			final World world = player.getWorld();

			Method method = world.getClass().getMethod("getHandle");

			Object worldServer = method.invoke(world);

			Class<?> vec3dClass = getNMSClass("Vec3D");

			Constructor<?> vec3d = vec3dClass.getConstructor(double.class, double.class, double.class);

			Object vec3d_a = vec3d.newInstance(start.getX(), start.getY(), start.getZ());

			Object vec3d_b = vec3d.newInstance(end.getX(), end.getY(), end.getZ());

			method = worldServer.getClass().getMethod("rayTrace", getNMSClass("Vec3D"), getNMSClass("Vec3D"));

			Object rayTrace = method.invoke(worldServer, vec3d_a, vec3d_b);

			if (rayTrace == null) return null;

			// The result's method "a" is taken to give the block position, whose getX, getY and
			// getZ are read next.
			method = rayTrace.getClass().getMethod("a");

			Object blockPosition = method.invoke(rayTrace);

			method = blockPosition.getClass().getMethod("getX");

			// The getters return int, so this cast must be to int before widening to double;
			// casting the boxed Integer straight to double would throw.
			double x = (int) method.invoke(blockPosition);

			method = blockPosition.getClass().getMethod("getY");

			double y = (int) method.invoke(blockPosition);

			method = blockPosition.getClass().getMethod("getZ");

			double z = (int) method.invoke(blockPosition);

			return new Location(world, x, y, z);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private boolean getLookingAt(Player player, Entity livingEntity, int range) {

		Location eye = player.getEyeLocation();

		// When the package name has no fourth segment, "v1_18" is used, so later calls skip the
		// split.
		if (version == null) {
			try {
				version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
			} catch (ArrayIndexOutOfBoundsException e) {
				version = "v1_18";
			}
		}

		return RayTraceELITE.rayTraceEntities(version, player, livingEntity, eye, eye.getDirection(), range);
	}

	/**
	 * Checks entities inside a cube of half-size range around the player. Only armor stands,
	 * paintings and item frames are tested, and the first one the ray trace hits is returned in
	 * the order getNearbyEntities gives. It returns null if none is hit.
	 */
	public Entity getEntityLookingAt(Player player, int range) {

		for (Entity e : player.getNearbyEntities(range, range, range)) {

			if (e.getType() == EntityType.ARMOR_STAND || e.getType() == EntityType.PAINTING || e.getType() == EntityType.ITEM_FRAME) {
				if (getLookingAt(player, e, range)) {
					return e;
				}
			}
		}

		return null;
	}

	/**
	 * Reads the block's shape bounds, which are relative to the block. It then offsets them by the
	 * block's coordinates. For example, a block at (10, 64, -3) with minX 0 and maxX 1 gives min.x
	 * 10 and max.x 11. A failure gives an empty list.
	 */
	public List<Vector> getVectorsMaxMin(Block block) {

		final List<Vector> devolver = new ArrayList<>();

		Method method = null;

		Object blockData, blockNative;

		try {
			World world = block.getWorld();

			Constructor<?> blockPositionConstructor = getNMSClass("BlockPosition").getConstructor(double.class, double.class, double.class);

			Object blockPosition = blockPositionConstructor.newInstance(block.getX(), block.getY(), block.getZ());

			method = world.getClass().getMethod("getHandle");

			Object worldServer = method.invoke(world);

			method = worldServer.getClass().getMethod("getType", getNMSClass("BlockPosition"));

			blockData = method.invoke(worldServer, blockPosition);

			method = blockData.getClass().getMethod("getBlock");

			// Forces access in case getBlock is not public on this server's class.
			method.setAccessible(true);

			blockNative = method.invoke(blockData);

			double minX, maxX, minY, maxY, minZ, maxZ;

			// The methods B to G are read as minX, maxX, minY, maxY, minZ and maxZ, in that order.
			minX = (double) blockNative.getClass().getMethod("B").invoke(blockNative);

			maxX = (double) blockNative.getClass().getMethod("C").invoke(blockNative);

			minY = (double) blockNative.getClass().getMethod("D").invoke(blockNative);

			maxY = (double) blockNative.getClass().getMethod("E").invoke(blockNative);

			minZ = (double) blockNative.getClass().getMethod("F").invoke(blockNative);

			maxZ = (double) blockNative.getClass().getMethod("G").invoke(blockNative);

			Vector max = new Vector(maxX + block.getX(), maxY + block.getY(), maxZ + block.getZ()),
					min = new Vector(minX + block.getX(), minY + block.getY(), minZ + block.getZ());

			devolver.add(max);
			devolver.add(min);

		} catch (Exception e) {
			e.printStackTrace();

		}

		return devolver;
	}
}
