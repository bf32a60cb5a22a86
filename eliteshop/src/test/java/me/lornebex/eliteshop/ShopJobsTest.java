/*
 * Tests the shop-region commands add, list, show, tp, remove, help, reload and tab completion on a
 * StandIn server. They also test the plug-in's life: first enable, restart, quit, stop and the
 * update check when a player joins. The helpers market, marketWithGem and placeAndLook set up a
 * region, a saved item in it and a placed item. After placeAndLook, player B sees a price title.
 * The tests that check that title build the server with Vault.
 */
package me.lornebex.eliteshop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The shop-region jobs and the plug-in's life, through the stand-in server.
 */
class ShopJobsTest {
    /**
     * The folder is new for each test, so every test begins with the files a first enable writes.
     */
    @TempDir
    File folder;

    @Test
    void enableWritesTheFilesAndRegistersTheCommand() throws Exception {
        StandIn server = new StandIn(folder);
        assertTrue(server.file("config.yml").isFile());
        assertTrue(server.file("shop/inventory_confirm.yml").isFile());
        assertTrue(server.file("shop/data/locations.yml").isFile());
        // An op who completes after the bare command is offered every subcommand.
        assertTrue(server.run("join A", "op A", "tab A eliteshop ").contains("tab: reload, merge, add, remove, list, show, tp, items"));
        // A config without Shop.database-type is replaced by the shipped one.
        Files.writeString(server.file("config.yml").toPath(), "Shop:\n  activate: false\n");
        server.restart();
        // After the restart the shipped config, which includes database-type yml, replaces the
        // config that lacked it.
        assertTrue(server.read("config.yml").contains("database-type: yml"));
    }

    @Test
    void helpListsWhatThePlayerMayDo() throws Exception {
        StandIn server = new StandIn(folder);
        String op = server.run("join A", "op A", "cmd A eliteshop help");
        assertTrue(op.contains("/eliteshop reload Reload plugin") && op.contains("/eliteshop tp <name>"));
        // B holds only eliteshop.create.item, so help shows the items line but neither reload nor
        // add, and reload itself is refused.
        String maker = server.run("join B", "perm B eliteshop.create.item", "cmd B eliteshop help");
        assertTrue(maker.contains("/eliteshop items <option>"));
        assertFalse(maker.contains("reload") || maker.contains("/eliteshop add"));
        assertTrue(server.run("cmd B eliteshop reload").contains("Unknown command. Type /eliteshop help"));
    }

    @Test
    void reloadReadsItemsAndConfigAgain() throws Exception {
        StandIn server = new StandIn(folder, "Vault");
        server.marketWithGem();
        server.placeAndLook("100");
        // Changing the price in the file shows up in B's title as 7.0 once reload runs and three
        // waits pass.
        server.edit("shop/items/gem.yml", "price: 10.0", "price: 7.0");
        String out = server.run("cmd A eliteshop reload", "wait 3");
        assertTrue(out.contains("Items reloaded!") && out.contains("Inventory Confirm reloaded!"));
        assertTrue(out.contains("[B] title:  7.0 coins"));
        // Setting activate to false and reloading clears B's title.
        server.edit("config.yml", "activate: true", "activate: false");
        assertTrue(server.run("cmd A eliteshop reload", "wait 3").contains("[B] title cleared"));
    }

    @Test
    void addSavesTheRegionFromTwoCorners() throws Exception {
        StandIn server = new StandIn(folder);
        // save before any corner is set creates nothing. A second add while the first is still
        // open is refused.
        String out = server.run("join A", "op A", "cmd A eliteshop add market", "chat A save", "cmd A eliteshop add other", "chat A 1");
        assertTrue(out.contains("[A] title: [EliteShop] Creating Shop."));
        assertTrue(out.contains("You are creating a shop in this moment"));
        // Option 1 set one corner before the tp, and option 2 sets the other at 5 64 5. Option 0
        // starts the FLAME outline, which spans 0 63 0 to 6 64 6. Then save creates market.
        out = server.run("tp A 5 64 5", "chat A 2", "chat A 0", "wait 2", "particles A", "chat A save");
        assertTrue(out.contains("FLAME") && out.contains("from 0.0 63.0 0.0 to 6.0 64.0 6.0"));
        assertTrue(out.contains("Shop: market created."));
        String saved = server.read("shop/data/locations.yml");
        // The region is stored under its name as serialized Vectors.
        assertTrue(saved.contains("market:") && saved.contains("max:") && saved.contains("==: Vector"));
        // A name in use, and a region that holds another, are refused.
        assertTrue(server.run("cmd A eliteshop add market").contains("The shop name: market exist in this world"));
        // Corners at -1 and 7 enclose market, so save is refused. After that, options 0 and q stop
        // the outline and leave the editor.
        out = server.run("cmd A eliteshop add big", "tp A -1 64 -1", "chat A 1", "tp A 7 64 7", "chat A 2", "chat A save", "chat A 0", "chat A q", "particles A");
        assertTrue(out.contains("Exists a shop in this location, called: market"));
        // Quitting stops the outline.
        assertFalse(server.run("wait 10", "particles A").contains("FLAME"));
        // Once the editor is closed, chat from A goes out as a normal message.
        assertTrue(server.run("chat A hello").contains("<A> hello"));
    }

    @Test
    void listShowsTheShopsOfTheWorld() throws Exception {
        StandIn server = new StandIn(folder);
        assertTrue(server.run("join A", "op A", "cmd A eliteshop list").contains("[EliteShop] empty"));
        server.market();
        assertTrue(server.run("cmd A eliteshop list").contains("Shops (1): market"));
    }

    @Test
    void showTogglesTheOutline() throws Exception {
        StandIn server = new StandIn(folder);
        server.market();
        String out = server.run("cmd A eliteshop show market", "wait 2", "particles A");
        // The first show turns the outline on, with the same 0 63 0 to 6 64 6 bounds.
        assertTrue(out.contains("[A] [EliteShop] ON") && out.contains("from 0.0 63.0 0.0 to 6.0 64.0 6.0"));
        out = server.run("cmd A eliteshop show market", "wait 4", "particles A");
        // The second show turns it off, and after four waits no FLAME particles remain.
        assertTrue(out.contains("[A] [EliteShop] OFF") && !out.contains("FLAME"));
        assertTrue(server.run("cmd A eliteshop show nowhere").contains("Shop: nowhere doesn't exist."));
        // After a teleport to 500 64 500, show is refused for distance.
        assertTrue(server.run("tp A 500 64 500", "cmd A eliteshop show market").contains("You are too far away"));
    }

    @Test
    void tpGoesToTheMiddleOfTheShop() throws Exception {
        StandIn server = new StandIn(folder);
        server.market();
        // The target is the region's centre: x and z are (0 + 6) / 2 = 3, and y is (63 + 64) / 2 =
        // 63.5.
        assertTrue(server.run("cmd A eliteshop tp market").contains("[A] teleported to 3.0 63.5 3.0"));
        assertTrue(server.run("cmd A eliteshop tp nowhere").contains("Shop: nowhere doesn't exist."));
    }

    @Test
    void removeDeletesTheShop() throws Exception {
        StandIn server = new StandIn(folder);
        server.market();
        assertTrue(server.run("cmd A eliteshop remove market").contains("Shop: market was deleted."));
        // Removing the shop also removes its name from locations.yml.
        assertFalse(server.read("shop/data/locations.yml").contains("market"));
        assertTrue(server.run("cmd A eliteshop remove market").contains("Shop: market doesn't exist."));
    }

    @Test
    void tabCompletionOffersWhatThePlayerMayRun() throws Exception {
        StandIn server = new StandIn(folder);
        server.market();
        assertTrue(server.run("tab A eliteshop items ").contains("tab: add, edit, get, remove, info, list"));
        // Completion after show m offers the saved shop name market.
        assertTrue(server.run("tab A eliteshop show m").contains("tab: market"));
        assertTrue(server.run("tab A eliteshop merge ").contains("tab: yml"));
        // B holds only eliteshop.remove.shop, so B is offered only remove, list, show and tp.
        assertTrue(server.run("join B", "perm B eliteshop.remove.shop", "tab B eliteshop ").contains("tab: remove, list, show, tp"));
    }

    @Test
    void quitClearsThePlayersEditorsAndDetection() throws Exception {
        StandIn server = new StandIn(folder, "Vault");
        server.marketWithGem();
        server.placeAndLook("100");
        // Quitting clears B's title. After B rejoins and three waits pass, the only output is the
        // join line.
        assertTrue(server.run("quit B").contains("[B] title cleared"));
        assertTrue(server.run("join B", "wait 3").equals("B joined the game\n"));
        // A quits with a shop editor and an item editor open. After rejoining, A shows no outline,
        // and chat 1 goes out as a plain message.
        server.run("cmd A eliteshop add stall", "chat A 1", "chat A 0", "cmd A eliteshop items add other", "wait 1", "quit A", "join A", "particles A");
        String out = server.run("wait 4", "particles A", "chat A 1");
        assertTrue(out.contains("[A] <A> 1") && !out.contains("FLAME"));
    }

    @Test
    void disableCancelsTheTasks() throws Exception {
        StandIn server = new StandIn(folder, "Vault");
        server.marketWithGem();
        server.placeAndLook("100");
        // Stopping the server clears B's title. Afterwards, moving and looking give no output at
        // all.
        assertTrue(server.run("stop").contains("[B] title cleared"));
        assertTrue(server.run("tp B 4 64 4", "look B 2 64 2", "wait 5").isEmpty());
    }

    @Test
    void opsHearWhenTheUpdateCheckFails() throws Exception {
        // The check goes through a proxy on this machine that is not there, so it fails here.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            StandIn server = new StandIn(folder);
            // The update check is turned on and the server restarted, so the failed check is
            // reported when the op joins again.
            server.edit("config.yml", "check-update: false", "check-update: true");
            server.restart();
            assertTrue(server.run("join A", "op A", "quit A", "join A").contains("[A] [EliteShop] Error while checking update."));
        } finally {
            // The proxy properties are cleared so that later tests in the same JVM can connect
            // normally.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
