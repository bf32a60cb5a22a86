/*
 * Unit tests that call plug-in classes directly on a World, Player and Entity built in the test,
 * with no commands run. They cover price and click-type lookup, the version-dependent model-data
 * and ray-trace paths, item stack encoding, and Cuboid bounds and equality.
 */
package me.lornebex.eliteshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.lornebex.eliteshop.classes.aboutshop.TypeClick;
import me.lornebex.eliteshop.classes.economy.PriceType;
import me.lornebex.eliteshop.util.CenterAndLooking;
import me.lornebex.eliteshop.util.EliteShopNMS;
import me.lornebex.eliteshop.util.general.Cuboid;
import me.lornebex.eliteshop.util.general.Encoding;
import me.lornebex.eliteshop.util.general.RayTraceELITE;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on, tried on the plug-in's classes directly.
 */
class RulesTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with its own world named
     * world.
     */
    private final World world = new World("world");

    @Test
    void priceTypeFallsBackToVault() {
        // Both an unknown name and null give VAULT.
        assertEquals(PriceType.VAULT, PriceType.translate("ROYALE_ECONOMY"));
        assertEquals(PriceType.VAULT, PriceType.translate(null));
    }

    @Test
    void typeClickIsShiftRightOnlyForOne() {
        // The number 1 gives SHIFT_RIGHT and 0 gives ONLY_RIGHT.
        assertEquals(TypeClick.SHIFT_RIGHT, TypeClick.valueOf(1));
        assertEquals(TypeClick.ONLY_RIGHT, TypeClick.valueOf(0));
    }

    @Test
    void versionFlagsPickTheServerPaths() {
        // Custom model data is reported false for v1_8_R3 and v1_13_R2, and true from v1_14_R1.
        assertFalse(new EliteShopNMS("v1_8_R3").hasCustomModelData());
        assertFalse(new EliteShopNMS("v1_13_R2").hasCustomModelData());
        assertTrue(new EliteShopNMS("v1_14_R1").hasCustomModelData());
        world.setType(0, 65, 3, Material.LIME_WOOL);
        Player player = new Player("A", new Location(world, 0.5, 64, 0.5));
        // From 1.13_R2 on the Bukkit ray trace finds the block.
        assertEquals(new Location(world, 0, 65, 3), new CenterAndLooking("v1_13_R2").getLocationBlockLookingAt(player, 5));
    }

    @Test
    void encodingGivesBackTheSameStack() {
        ItemStack stack = new ItemStack(Material.ITEM_FRAME, 3);
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName("Blade");
        meta.setLore(List.of("sharp"));
        meta.setCustomModelData(7);
        meta.addEnchant(Enchantment.DURABILITY, 2, true);
        stack.setItemMeta(meta);
        // Decoding the encoded stack gives an equal stack, and equal clones encode to the same
        // text. A null stack encodes to null, and an empty string decodes to null.
        assertEquals(stack, Encoding.decode(Encoding.encode(stack)));
        assertEquals(Encoding.encode(stack), Encoding.encode(stack.clone()));
        assertNull(Encoding.encode(null));
        assertNull(Encoding.decode(""));
    }

    @Test
    void cuboidHoldsItsBoundsAndBoxesInside() {
        // Corners are passed max first, then min. Bounds count as inside, so 6 64 0 is inside and
        // 6.01 is not. A point in another world is outside even when its coordinates fit.
        Cuboid shop = new Cuboid(world, new Vector(6, 64, 6), new Vector(0, 63, 0), "market");
        assertTrue(shop.contains(new Location(world, 3, 63.5, 3)));
        assertTrue(shop.contains(new Location(world, 6, 64, 0)));
        assertFalse(shop.contains(new Location(world, 6.01, 64, 3)));
        assertFalse(shop.contains(new Location(new World("nether"), 3, 63.5, 3)));
        // A cuboid counts as contained only when it lies wholly inside; wide reaches x 7, past the
        // shop's 6.
        assertTrue(shop.contains(new Cuboid(world, new Vector(5, 64, 5), new Vector(1, 63, 1), "stall")));
        assertFalse(shop.contains(new Cuboid(world, new Vector(7, 64, 5), new Vector(1, 63, 1), "wide")));
        Set<Cuboid> saved = new HashSet<>(Set.of(shop));
        // The HashSet lookup finds an equal cuboid with the same bounds and name. The same bounds
        // under another name are not found.
        assertTrue(saved.contains(new Cuboid(world, new Vector(6, 64, 6), new Vector(0, 63, 0), "market")));
        assertFalse(saved.contains(new Cuboid(world, new Vector(6, 64, 6), new Vector(0, 63, 0), "other")));
    }

    @Test
    void rayTraceCrossesTheEntityBoxWithinRange() {
        // The eye is 5 blocks behind the stand along z.
        Entity stand = new Entity(EntityType.ARMOR_STAND, new Location(world, 0.5, 64, 5.5));
        Location eye = new Location(world, 0.5, 65.62, 0.5);
        // Looking along +z hits the stand with range 5 on both the v1_19_R1 and v1_12_R1 paths.
        assertTrue(RayTraceELITE.rayTraceEntities("v1_19_R1", null, stand, eye, new Vector(0, 0, 1), 5));
        assertTrue(RayTraceELITE.rayTraceEntities("v1_12_R1", null, stand, eye, new Vector(0, 0, 1), 5));
        // Looking away, looking diagonally, or using a range of only 4 misses the stand.
        assertFalse(RayTraceELITE.rayTraceEntities("v1_19_R1", null, stand, eye, new Vector(0, 0, -1), 5));
        assertFalse(RayTraceELITE.rayTraceEntities("v1_19_R1", null, stand, eye, new Vector(1, 0, 1), 5));
        assertFalse(RayTraceELITE.rayTraceEntities("v1_19_R1", null, stand, eye, new Vector(0, 0, 1), 4));
    }
}
