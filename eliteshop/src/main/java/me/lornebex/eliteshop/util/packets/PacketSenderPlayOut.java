/*
 * Sends particle packets to one player by reflection, choosing class locations, constructor
 * signatures and particle field names from the server version tag. The constructor stores the
 * player and the version. getNMSClass maps class names to packages, printParticle builds the
 * packet, and sendPacket delivers it through the player's connection.
 */
package me.lornebex.eliteshop.util.packets;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PacketSenderPlayOut {

	/**
	 * The only recipient of every packet this instance sends.
	 */
	private final Player player;

	/**
	 * Null when the CraftBukkit package has no version segment; later methods branch on this.
	 */
	private String version;

	public PacketSenderPlayOut(Player player) {

		this.player = player;

		try {
			this.version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		}catch(ArrayIndexOutOfBoundsException ignored) {
			version = null;
		}
	}

	/**
	 * On 1.17, known names resolve to the new net.minecraft packages. "Packet" goes to the
	 * protocol package, and any other name containing "Packet", such as
	 * "PacketPlayOutWorldParticles", goes to protocol.game. Unmatched names, and all other
	 * versions, fall back to the versioned net.minecraft.server package. Failures return null.
	 */
	private Class<?> getNMSClass(String className) {
		try {

			if (version != null && version.contains("v1_17")) {
				if (className.equals("EntityTypes")) { return Class.forName("net.minecraft.world.entity.EntityTypes");
				} else if (className.equals("EntityArmorStand")) { return Class.forName("net.minecraft.world.entity.decoration.EntityArmorStand");
				} else if (className.equals("World")) { return Class.forName("net.minecraft.world.level.World");
				} else if (className.contains("Packet")) { if (className.equals("Packet")) { return Class.forName("net.minecraft.network.protocol.Packet");
				} else { return Class.forName("net.minecraft.network.protocol.game." + className); }
				} else if (className.equals("Particles")) { return Class.forName("net.minecraft.core.particles.Particles");
				} else if (className.equals("DataWatcher")) { return Class.forName("net.minecraft.network.syncher.DataWatcher");
				} else if (className.equals("Entity")) {return Class.forName("net.minecraft.world.entity.Entity");
				} else if (className.equals("ParticleParam")) { return Class.forName("net.minecraft.core.particles.ParticleParam");
				} else if (className.equals("EntityLiving")) {return Class.forName("net.minecraft.world.entity.EntityLiving");
				} else if (className.equals("ItemStack")) {return Class.forName("net.minecraft.world.item.ItemStack");
				} else if (className.equals("EnumItemSlot")) {return Class.forName("net.minecraft.world.entity.EnumItemSlot");
				}
			}
			return Class.forName("net.minecraft.server." + Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3] + "." + className);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Needs a non-null version: version.contains is called on it directly, so a null version
	 * throws a NullPointerException before anything is sent.
	 */
	private void sendPacket(Object packet) throws NoSuchMethodException, NoSuchFieldException, InvocationTargetException, IllegalAccessException {

		Method method = null;

		Object handle = null, playerConnection = null;

		method = player.getClass().getMethod("getHandle");

		handle = method.invoke(player);

		// On 1.17 the connection is held in field "b" rather than "playerConnection".
		if (!version.contains("v1_17")) {
			playerConnection = handle.getClass().getField("playerConnection").get(handle);
		} else {
			playerConnection = handle.getClass().getField("b").get(handle);
		}

		playerConnection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(playerConnection, packet);
	}

	/**
	 * Picks one of three packet constructors. Versions up to 1.12, or a null version, use
	 * EnumParticle, float coordinates and an int[] data argument. 1.13 and 1.14 use ParticleParam
	 * with float coordinates. Later versions use double coordinates. Offsets and speed are zero
	 * and the long-distance flag is false. The name is resolved to a static field: 1.13 and 1.17
	 * go through their translation tables, so "flame" becomes "y" on 1.13, and other versions
	 * upper-case it, so "flame" becomes "FLAME".
	 */
	public void printParticle(Location realLocation, String name, int count) throws NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException, NoSuchFieldException {

		int[] noData = {};

		Constructor<?> constructor;

		Class<?> particleClass;

		boolean earlyVersion = version == null || version.contains("v1_8") ||
				version.contains("v1_9") || version.contains("v1_10")
				|| version.contains("v1_11") || version.contains("v1_12");

		if (earlyVersion) {
			particleClass = getNMSClass("EnumParticle");

			constructor = getNMSClass("PacketPlayOutWorldParticles").getConstructor(particleClass, boolean.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class, int.class, int[].class);
		}else {

			particleClass = getNMSClass("Particles");

			if (version.contains("v1_13") || version.contains("v1_14")) {

				constructor = getNMSClass("PacketPlayOutWorldParticles").getConstructor(getNMSClass("ParticleParam"), boolean.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class, int.class);
			}else {

				constructor = getNMSClass("PacketPlayOutWorldParticles").getConstructor(getNMSClass("ParticleParam"), boolean.class, double.class, double.class, double.class, float.class, float.class, float.class, float.class, int.class);
			}
		}

		Object particleType;

		if (version != null && version.contains("v1_13")) {

			String fieldName = TranslateParticle1_13.getParticleByName(name);

			// Static field, so the object passed to get is ignored.
			particleType = particleClass.getField(fieldName).get(particleClass);

		}else if (version != null && version.contains("v1_17")) {

			String fieldName = TranslateParticle1_17.getParticleByName(name);

			particleType = particleClass.getField(fieldName).get(particleClass);

		}else { particleType = particleClass.getField(name.toUpperCase()).get(particleClass); }


		Object packet;

		if (earlyVersion) {
			packet = constructor.newInstance(particleType, false, (float) realLocation.getX(), (float) realLocation.getY(), (float) realLocation.getZ(), 0, 0, 0, 0, count, noData);
		}else {

			if (version != null && (version.contains("v1_13") || version.contains("v1_14"))) {
				packet = constructor.newInstance(particleType, false, (float) realLocation.getX(), (float) realLocation.getY(), (float) realLocation.getZ(), 0f, 0f, 0f, 0f, count);
			}else {

				packet = constructor.newInstance(particleType, false, realLocation.getX(), realLocation.getY(), realLocation.getZ(), 0, 0, 0, 0, count);
			}
		}

		sendPacket(packet);
	}
}
