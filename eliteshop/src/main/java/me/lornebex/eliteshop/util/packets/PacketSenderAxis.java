/*
 * Works out axis-aligned bounding boxes for entities and blocks, returning each as a two-element
 * list with the max corner first and the min corner second. The entity version either uses the
 * Bukkit API directly or reads the server entity's box by reflection. The block version builds a
 * block position and a box from it, then picks field names from the server version string. A
 * failure is printed and gives null or an empty list, depending on the method.
 */
package me.lornebex.eliteshop.util.packets;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class PacketSenderAxis {

	/**
	 * Reads the box through Bukkit's own BoundingBox, so no reflection is needed; the result is
	 * always [max, min].
	 */
	public static List<Vector> getVectorMaxMinOther(Entity entity) {

		BoundingBox boundingBox = entity.getBoundingBox();

		final Vector max = new Vector(boundingBox.getMaxX(), boundingBox.getMaxY(), boundingBox.getMaxZ());

		final Vector min = new Vector(boundingBox.getMinX(), boundingBox.getMinY(), boundingBox.getMinZ());

		final List<Vector> devolver = new ArrayList<>();

		devolver.add(max);

		devolver.add(min);

		return devolver;
	}

	/**
	 * Goes from the Bukkit entity to its server handle and that handle's bounding box. It then
	 * reads six double fields by name. Any reflection failure is printed and the method returns
	 * null, so callers must check for null.
	 */
	public static List<Vector> getVectorMaxMin(Entity entity) {

		Method method = null;

		Object handle, boundingBox;
		try {
			method = entity.getClass().getMethod("getHandle");

			handle = method.invoke(entity);

			method = handle.getClass().getMethod("getBoundingBox");

			boundingBox = method.invoke(handle);

			// These single-letter field names are read below as minX, minY, minZ (a, b, c) and
			// maxX, maxY, maxZ (d, e, f).
			String
			ix = "a", iy = "b", iz = "c",
			ax = "d", ay = "e", az = "f";

			double
			minX = (double) boundingBox.getClass().getField(ix).get(boundingBox),
			maxX = (double) boundingBox.getClass().getField(ax).get(boundingBox),
			minY = (double) boundingBox.getClass().getField(iy).get(boundingBox),
			maxY = (double) boundingBox.getClass().getField(ay).get(boundingBox),
			minZ = (double) boundingBox.getClass().getField(iz).get(boundingBox),
			maxZ = (double) boundingBox.getClass().getField(az).get(boundingBox);

			Vector max = new Vector(maxX, maxY, maxZ);

			Vector min = new Vector(minX, minY, minZ);

			final List<Vector> devolver = new ArrayList<>();

			devolver.add(max);

			devolver.add(min);

			return devolver;

		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Resolves a server class in the versioned package; prints the error and returns null if the
	 * class is missing.
	 */
	private Class<?> getNMSClass(String className) {
		try {

			// Segment 3 of the CraftBukkit package name is the version tag. For example,
			// "org.bukkit.craftbukkit.v1_12_R1" splits into four parts, and index 3 is "v1_12_R1".
			return Class.forName("net.minecraft.server." + Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3] + "." + className);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns [max, min] for a box built from the block's coordinates. Both vectors are added only
	 * after every field read succeeds. Any failure, including a null class from getNMSClass that
	 * leads to a NullPointerException, is caught and gives an empty list.
	 */
	public List<Vector> getVectorsMaxMin(Block block, String version) {

		final List<Vector> devolver = new ArrayList<>();

		try {

			Class<?> blockPositionClass = getNMSClass("BlockPosition"),
					aABBClass = getNMSClass("AxisAlignedBB");

			Constructor<?>
			blockPositionConstructor = blockPositionClass.getConstructor(double.class, double.class, double.class),
					axisAlig = aABBClass.getConstructor(getNMSClass("BlockPosition"));

			Object blockPosition = blockPositionConstructor.newInstance(block.getX(), block.getY(), block.getZ());

			Object axis = axisAlig.newInstance(blockPosition);

			String ix, iy, iz, ax, ay, az;

			// The versions listed keep the box coordinates in the short fields a to f; all other
			// versions, and a null version, use the minX/maxX style names.
			if (version != null && (version.contains("v1_9") || version.contains("v1_10") || version.contains("v1_11") || version.contains("v1_12") || version.contains("v1_13_R1"))) {

				ix = "a"; iy = "b"; iz = "c"; ax = "d"; ay = "e"; az = "f";
			}else {

				ix = "minX"; iy = "minY"; iz = "minZ";
				ax = "maxX"; ay = "maxY"; az = "maxZ";
			}

			double
			minX = (double) axis.getClass().getField(ix).get(axis),
			maxX = (double) axis.getClass().getField(ax).get(axis),
			minY = (double) axis.getClass().getField(iy).get(axis),
			maxY = (double) axis.getClass().getField(ay).get(axis),
			minZ = (double) axis.getClass().getField(iz).get(axis),
			maxZ = (double) axis.getClass().getField(az).get(axis);

			Vector max = new Vector(maxX, maxY, maxZ),
					min = new Vector(minX, minY, minZ);

			devolver.add(max);
			devolver.add(min);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return devolver;
	}
}
