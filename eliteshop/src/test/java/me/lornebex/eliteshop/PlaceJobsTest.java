/*
 * Tests that placing a shop block, an item frame and an armor stand records each placement in
 * shop/data/locations.yml. They also check that pistons, forming, falling, breaking, burning,
 * explosions and kills keep those records in step. Both tests start from shopWithThreeItems and
 * count records with registered after each step.
 */
package me.lornebex.eliteshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Placing shop items in a shop, and keeping their registered locations right.
 */
class PlaceJobsTest {
    @TempDir
    File folder;

    private static int registered(StandIn server, String name) throws Exception {
        // Splitting on the unique-name line gives one more piece than the number of matches. Limit
        // -1 keeps an empty final piece, so a match at the very end still counts. The name is read
        // as a regex, so \w+ counts all records. For example, two gem lines give three pieces, and
        // the method returns 2.
        return server.read("shop/data/locations.yml").split("unique-name: " + name + "\n", -1).length - 1;
    }

    /** A market with the items gem (a block), frame (an item frame) and stand (an armor stand). */
    private StandIn shopWithThreeItems() throws Exception {
        StandIn server = new StandIn(folder);
        server.market();
        // Each item is saved straight from the held item, with no editor changes, so all three
        // share the market setup.
        server.run("hold A DIAMOND_BLOCK", "cmd A eliteshop items add gem", "chat A save", "hold A ITEM_FRAME", "cmd A eliteshop items add frame",
                "chat A save", "hold A ARMOR_STAND", "cmd A eliteshop items add stand", "chat A save");
        return server;
    }

    @Test
    void placingAShopItemRegistersItsLocation() throws Exception {
        StandIn server = shopWithThreeItems();
        // The frame is used on the wool at 1 64 0 and spawns at 1.5 65.5 0.5. The stand is used on
        // 3 63 3 and spawns at 3.5 64.0 3.5. Plain LIME_WOOL used at 4 63 4 is no shop item, so it
        // adds no record and the total stays at 3.
        String out = server.run("hold A DIAMOND_BLOCK", "use A 2 63 2", "setblock 1 64 0 LIME_WOOL", "hold A ITEM_FRAME", "use A 1 64 0",
                "setblock 3 63 3 LIME_WOOL", "hold A ARMOR_STAND", "use A 3 63 3", "hold A LIME_WOOL", "use A 4 63 4", "wait 2");
        assertTrue(out.contains("spawned ITEM_FRAME at 1.5 65.5 0.5") && out.contains("spawned ARMOR_STAND at 3.5 64.0 3.5"));
        assertEquals(1, registered(server, "gem"));
        assertEquals(1, registered(server, "frame"));
        assertEquals(1, registered(server, "stand"));
        assertEquals(3, registered(server, "\\w+"));
    }

    @Test
    void breakingAndWorldEventsKeepTheRegistryRight() throws Exception {
        StandIn server = shopWithThreeItems();
        server.run("hold A DIAMOND_BLOCK", "use A 2 63 2", "use A 3 63 3", "use A 4 63 4", "setblock 1 64 0 LIME_WOOL", "hold A ITEM_FRAME",
                "use A 1 64 0", "setblock 0 63 0 LIME_WOOL", "hold A ARMOR_STAND", "use A 0 63 0", "wait 2");
        assertEquals(3, registered(server, "gem"));
        // Piston, retract and form events at the shop block 2 64 2 are cancelled. A form at 5 64
        // 5, where no shop block sits, is not.
        String out = server.run("event piston 2 64 2", "event retract 2 64 2", "event form 2 64 2", "event form 5 64 5");
        assertTrue(out.contains("event piston 2 64 2: cancelled") && out.contains("event retract 2 64 2: cancelled"));
        assertTrue(out.contains("event form 2 64 2: cancelled") && out.contains("event form 5 64 5: not cancelled"));
        // A falling shop block moves its registration down to where it lands, past a plain block
        // falling above it.
        server.run("event fall 4 66 4", "event fall 4 64 4", "event fall 4 60 4", "wait 3");
        assertTrue(server.read("shop/data/locations.yml").contains("0,y=60:"));
        // Breaking the block at 2 64 2 drops it and removes one of the three gem records.
        assertTrue(server.run("break A 2 64 2", "wait 2").contains("[world] dropped DIAMOND_BLOCK 1 at 2.0 64.0 2.0"));
        assertEquals(2, registered(server, "gem"));
        // A burn event at 3 64 3 removes the second gem record, and the explosion at y 60 removes
        // the one that fell there.
        server.run("gamemode A creative", "event burn 3 64 3", "wait 2");
        assertEquals(1, registered(server, "gem"));
        server.run("event explode 4 60 4", "wait 3");
        assertEquals(0, registered(server, "gem"));
        // Killing the frame and the stand entities removes the last two records, leaving none.
        assertTrue(server.run("kill 1 65 0", "kill 0 64 0", "wait 2").contains("ARMOR_STAND died"));
        assertEquals(0, registered(server, "\\w+"));
    }
}
