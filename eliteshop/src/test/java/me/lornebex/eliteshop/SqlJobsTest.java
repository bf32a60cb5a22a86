/*
 * Switches config.yml's database-type from yml to mysql and checks what follows: items are kept in
 * data/eliteshop.db rather than shop/items, survive a further restart, are listed per shop, can be
 * bought with Vault money and removed. It also checks that merge yml is refused under yml and then
 * copies items.yml's item into the database, still giving one item when run twice. Each test
 * drives a StandIn server through console lines and checks what they print.
 */
package me.lornebex.eliteshop;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * SQL storage on the SQLite file (Shop.MySQL.enabled false), and merging the YML items into it.
 */
class SqlJobsTest {
    /**
     * JUnit gives each test its own empty folder, so each starts with a fresh config and no
     * database.
     */
    @TempDir
    File folder;

    @Test
    void itemsAreStoredInTheDatabase() throws Exception {
        StandIn server = new StandIn(folder, "Vault");
        server.edit("config.yml", "database-type: yml", "database-type: mysql");
        // start loads only the names passed to it, so "Vault" is given again here; the plug-in
        // starts again on the edited config.
        server.restart("Vault");
        server.market();
        // Made from a stack of 5, found when one is placed.
        server.gem("DIAMOND_BLOCK 5", "10");
        // The item went to the database file, and the yml items folder stays empty.
        assertTrue(server.file("data/eliteshop.db").isFile());
        assertTrue(server.file("shop/items").list().length == 0);
        // After this restart, the listing below can only come from the database.
        server.restart("Vault");
        // A must join and be made op again after each restart.
        assertTrue(server.run("join A", "op A", "cmd A eliteshop items list").contains("Items (1): gem"));
        assertTrue(server.run("cmd A eliteshop items info market").contains("Items (1): gem"));
        // An item of a shop whose name holds "market" is not one of market's.
        server.run("hold A LIME_WOOL", "cmd A eliteshop items add other", "chat A 0", "chat A add supermarket:world", "chat A q", "chat A save");
        assertTrue(server.run("cmd A eliteshop items info market").contains("Items (1): gem"));
        server.run("hold A DIAMOND_BLOCK", "tp A 5 64 5");
        // B gets 100 coins and, looking at the placed block, sees gem's price of 10.0.
        assertTrue(server.placeAndLook("100").contains("[B] title:  10.0 coins"));
        // The purchase takes the price once: 100 minus 10 leaves 90.
        assertTrue(server.run("use B", "click B 2", "wait 2", "inv B", "money B").contains("[B] Vault balance: 90.0"));
        server.run("cmd A eliteshop items remove gem", "cmd A eliteshop items remove other");
        // With both items removed, the list is empty again.
        assertTrue(server.run("cmd A eliteshop items list").contains("Create an item first"));
    }

    @Test
    void mergeCopiesTheYmlItems() throws Exception {
        StandIn server = new StandIn(folder);
        server.run("join A", "op A");
        server.gem("LIME_WOOL", "10");
        // Refused while database-type is still yml.
        assertTrue(server.run("cmd A eliteshop merge yml").contains("The database type must be MySQL"));
        server.edit("config.yml", "database-type: yml", "database-type: mysql");
        // No names are passed, as at the first start.
        server.restart();
        String out = server.run("join A", "op A", "cmd A eliteshop merge yml", "wait 2");
        assertTrue(out.contains("The database is merging") && out.contains("items.yml was merged"));
        assertTrue(server.run("cmd A eliteshop items list").contains("Items (1): gem"));
        // A second merge still reports one gem, so it adds no duplicate.
        assertTrue(server.run("cmd A eliteshop merge yml", "wait 2").contains("Items (1): gem"));
    }
}
