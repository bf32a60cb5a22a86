/*
 * Drives a whole server through scripted text commands and checks the lines it prints, covering
 * the price title, the confirm menu, requirement checks, needed items, each economy, custom item
 * ids, furniture and placeholders. Each test builds a StandIn server in the JUnit temporary
 * folder, naming the plugins it should have, then passes command strings to run and searches the
 * returned text. Config and shop files are read or edited between steps, and restart or reload
 * makes the server pick the changes up. After a restart the block and player are set up again.
 */
package me.lornebex.eliteshop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The price title and buying through the confirm menu, with each economy.
 */
class BuyJobsTest {
    /**
     * JUnit gives each test a fresh folder, so no saved shop or config carries over from one test
     * to the next.
     */
    @TempDir
    File folder;

    @Test
    void aPlayerLookingAtAnItemGetsItsPriceTitle() throws Exception {
        StandIn server = new StandIn(folder, "Vault");
        server.marketWithGem();
        assertTrue(server.placeAndLook("100").contains("[B] title:  10.0 coins | B, level 0"));
        // Looking at the sky clears the title after a short wait, and looking back at the shop
        // block brings the price back.
        assertTrue(server.run("look B 0 80 0", "wait 3").contains("[B] title cleared"));
        assertTrue(server.run("look B 2 64 2", "wait 3").contains("[B] title:  10.0 coins"));
        assertTrue(server.run("tp B 20 64 20", "wait 3").contains("[B] title cleared"));
        // An item shown as an entity.
        assertTrue(server.standLooked().contains("[B] title:  4.0 coins"));
    }

    @Test
    void acceptBuysTheItemAndRefuseCloses() throws Exception {
        StandIn server = new StandIn(folder, "Vault");
        server.marketWithGem();
        // Going by what is checked below, this script sets the count to 3, adds a console command
        // line and adds a refusal message built on %ef-required%.
        server.run("chat A ignored", "cmd A eliteshop items edit gem", "chat A 3", "chat A set 3", "chat A q", "chat A 2",
                "chat A add console say hi %ef-player%", "chat A q", "chat A 8", "chat A set &cNo: %ef-required%", "chat A q", "chat A save");
        server.placeAndLook("5");
        String out = server.run("use B", "view B", "click B 2", "wait 2");
        assertTrue(out.contains("[B] opened \"Buy for 10.0 coins?\" (9 slots)") && out.contains("view 4: DIAMOND_BLOCK"));
        // B cannot pay the 10.0 price yet, so the accept click on slot 2 only sends the refusal
        // message.
        assertTrue(out.contains("[B] No: You need 10.0 coins"));
        out = server.run("money B 100", "use B", "click B 2", "wait 2", "inv B", "money B");
        // The line console say hi %ef-player% starts with a CONSOLE word, so say hi B runs from
        // the console rather than as B.
        assertTrue(out.contains("B bought  for 10.0") && out.contains("[console] ran /say hi B"));
        // Worked numbers: 100 less the 10.0 price leaves 90.0, and the stack given carries the
        // count 3 set above.
        assertTrue(out.contains("[B] inv 0: DIAMOND_BLOCK 3") && out.contains("[B] Vault balance: 90.0") && out.contains("[B] closed inventory"));
        // Slot 6 refuses: the menu closes on the next tick and nothing is charged, so the balance
        // stays at 90.0.
        out = server.run("use B", "click B 6", "wait 2", "money B");
        assertTrue(out.contains("[B] closed inventory") && out.contains("[B] Vault balance: 90.0"));
        // An item shown as an entity is bought the same way.
        server.standLooked();
        // The entity item costs 4.0, so 90.0 becomes 86.0.
        assertTrue(server.run("use B", "click B 2", "wait 2", "money B").contains("[B] Vault balance: 86.0"));
        // Room for 2 of the 3: the rest is dropped.
        server.run("give B DIAMOND_BLOCK 59");
        for (int i = 0; i < 35; i++) server.run("give B LIME_WOOL 64");
        out = server.run("look B 2 64 2", "wait 3", "use B", "click B 2", "wait 2", "inv B");
        assertTrue(out.contains("[world] dropped DIAMOND_BLOCK 1 at") && out.contains("inv 0: DIAMOND_BLOCK 64"));
        // Shop.type 1: only a right-click while sneaking opens the menu.
        server.edit("config.yml", "type: 0", "type: 1");
        server.restart("Vault");
        server.run("setblock 2 64 2 DIAMOND_BLOCK", "join B", "tp B 3 64 3", "look B 2 64 2", "wait 3");
        assertFalse(server.run("use B").contains("opened"));
        assertTrue(server.run("sneak B on", "use B").contains("opened"));
    }

    @Test
    void requirementsAreCheckedPriceLevelThenPermission() throws Exception {
        StandIn server = new StandIn(folder, "Vault");
        server.marketWithGem();
        server.run("cmd A eliteshop items edit gem", "chat A 7", "chat A set 5", "chat A q", "chat A 1", "chat A add vip.buy", "chat A show",
                "chat A q", "chat A 5", "chat A set need: %ef-required%", "chat A q", "chat A 8", "chat A set &c%ef-required%", "chat A q", "chat A save");
        // The need line shows the first failing check, in the order getItemIfComplete tests them:
        // money, then level, then permission.
        assertTrue(server.placeAndLook("0").contains("| need: You need 10.0 coins"));
        assertTrue(server.run("use B", "click B 2").contains("[B] You need 10.0 coins"));
        // With 50 coins the money check passes, and the level 5 requirement is reported next.
        assertTrue(server.run("money B 50", "wait 3").contains("| need: You need level 5"));
        assertTrue(server.run("use B", "click B 2").contains("[B] You need level 5"));
        assertTrue(server.run("level B 5", "wait 3").contains("| need: You need vip.buy"));
        assertTrue(server.run("use B", "click B 2").contains("[B] You need vip.buy"));
        // With all three met, the need placeholder is empty and nothing follows need: on that
        // line.
        assertTrue(server.run("perm B vip.buy", "wait 3").contains("[B] title:  10.0 coins | need: \n"));
        // 50 less the 10.0 price leaves 40.0.
        assertTrue(server.run("use B", "click B 2", "wait 2", "money B").contains("[B] Vault balance: 40.0"));
    }

    @Test
    void neededItemsAreCountedAcrossStacksAndTaken() throws Exception {
        StandIn server = new StandIn(folder, "Vault");
        server.market();
        server.run("hold A DIAMOND_BLOCK", "give A PAINTING 64", "give A ITEM_FRAME 2", "cmd A eliteshop items add gem", "chat A 0",
                "chat A add market:world", "chat A q", "chat A i", "wait 2", "click A 55 shift", "click A 55 shift", "click A 56 shift",
                "click A 53", "chat A save");
        // The message for missing items is written into the item file directly, and the reload
        // below makes the shop read it.
        server.edit("shop/items/gem.yml", "  required-items:\n", "  required-items:\n    message: Bring %ef-item-needed-amount% more %ef-item-needed%\n");
        server.run("cmd A eliteshop reload", "hold A DIAMOND_BLOCK");
        server.placeAndLook("0");
        String out = server.run("give B ITEM_FRAME 2", "give B PAINTING 64", "give B PAINTING 63", "use B", "click B 2");
        // B is given 64 and 63 paintings, 127 in all, and the message asks for 1 more, so matching
        // stacks are summed before the shortfall is reported.
        assertTrue(out.contains("[B] Bring 1 more PAINTING"));
        out = server.run("give B PAINTING 2", "give B ARMOR_STAND 1", "use B", "click B 2", "wait 2", "inv B");
        // Two more paintings make 129, and the buy leaves PAINTING 1 in slot 3, so 128 were taken;
        // every item frame goes and the unneeded armor stand stays.
        assertTrue(out.contains("inv 0: DIAMOND_BLOCK 1") && out.contains("inv 3: PAINTING 1") && out.contains("inv 4: ARMOR_STAND 1"));
        assertFalse(out.contains("ITEM_FRAME") || out.contains("PAINTING 64"));
    }

    @Test
    void eachEconomyTakesThePrice() throws Exception {
        StandIn server = new StandIn(folder);
        server.market();
        server.gem("DIAMOND_BLOCK", "2.5");
        server.run("cmd A eliteshop items edit gem", "chat A 8", "chat A set &c%ef-required%", "chat A q", "chat A save", "use A 2 63 2", "wait 2");
        // The config holds price-type: vault in lower case; EconomyManager upper-cases the
        // setting, so each mixed-case name written below still selects its economy.
        assertTrue(server.read("config.yml").contains("price-type: vault"));
        String type = "vault";
        for (String economy : new String[] {"PlayerPoints", "GRINGOTTS", "RoyaleEconomy", "ElementalGems", "GemsEconomy"}) {
            server.edit("config.yml", "price-type: " + type, "price-type: " + economy);
            type = economy;
            // The config value GRINGOTTS goes with the server plugin named Gringotts, and that
            // name also labels its balance line.
            String plugin = economy.equals("GRINGOTTS") ? "Gringotts" : economy;
            server.restart(plugin);
            // The stand-in world starts empty, so the placed block is set again.
            server.run("setblock 2 64 2 DIAMOND_BLOCK", "join B", "money B 2", "tp B 3 64 3", "look B 2 64 2", "wait 3");
            // A balance of 2 is below the 2.5 price, so every economy refuses.
            assertTrue(server.run("use B", "click B 2").contains("[B] You need 2.5 coins"), economy);
            // 12 less 2.5 leaves 9.5; PlayerPoints is expected to end at 9.0, which means it takes
            // 3.
            String left = economy.equals("PlayerPoints") ? "9.0" : "9.5";
            assertTrue(server.run("money B 12", "use B", "click B 2", "wait 2", "money B").contains(plugin + " balance: " + left), economy);
            server.run("quit B");
        }
        // With no plugin names, the config still says GemsEconomy from the loop, and the buy is
        // still refused with the price message.
        server.restart();
        assertTrue(server.run("setblock 2 64 2 DIAMOND_BLOCK", "join B", "tp B 4 64 4", "look B 2 64 2", "wait 3", "use B", "click B 2").contains("[B] You need 2.5 coins"));
    }

    @Test
    void customItemsAreKeptByTheirIds() throws Exception {
        StandIn server = new StandIn(folder, "Vault", "Oraxen", "ItemsAdder", "MythicMobs");
        server.run("custom oraxen ruby EMERALD_BLOCK block &cRuby", "custom itemsadder ns:topaz LIME_WOOL block &eTopaz",
                "custom mythicmobs opal RED_WOOL &fOpal");
        server.market();
        server.run("hold A itemsadder:ns:topaz", "cmd A eliteshop items add topaz", "chat A save",
                "hold A mythicmobs:opal", "cmd A eliteshop items add opal", "chat A save");
        server.gem("oraxen:ruby", "10");
        // Each custom plugin's items are saved as an id with a short prefix (o:, ia:, mm:) instead
        // of a material.
        assertTrue(server.read("shop/items/gem.yml").contains("id: o:ruby"));
        assertTrue(server.read("shop/items/topaz.yml").contains("id: ia:ns:topaz"));
        assertTrue(server.read("shop/items/opal.yml").contains("id: mm:opal"));
        String out = server.run("hold A AIR", "cmd A eliteshop items get topaz", "cmd A eliteshop items get opal", "inv A");
        assertTrue(out.contains("inv 0: LIME_WOOL 1 Topaz") && out.contains("inv 1: RED_WOOL 1 Opal"));
        server.run("hold A oraxen:ruby");
        server.placeAndLook("100");
        assertTrue(server.read("shop/data/locations.yml").contains("id: o:ruby"));
        assertTrue(server.run("use B", "click B 2", "wait 2", "inv B").contains("[B] inv 0: EMERALD_BLOCK 1 Ruby"));
        // Saved by its stack, then saved again once it is known by an id: only the id is kept.
        server.run("hold A LIME_WOOL 1 &aJade", "cmd A eliteshop items add jade", "chat A save", "custom oraxen jade LIME_WOOL block &aJade",
                "cmd A eliteshop items edit jade", "chat A save");
        String jade = server.read("shop/items/jade.yml");
        assertTrue(jade.contains("id: o:jade") && !jade.contains("material") && !jade.contains("Jade"));
    }

    @Test
    void furnitureCountsAsAnArmorStand() throws Exception {
        StandIn server = new StandIn(folder, "Oraxen", "ItemsAdder", "MythicMobs", "MythicCrucible");
        server.run("custom oraxen chair ARMOR_STAND furniture Chair", "custom itemsadder ns:lamp ARMOR_STAND Lamp",
                "custom mythicmobs table ARMOR_STAND furniture Table");
        server.market();
        int x = 1;
        for (String item : new String[] {"oraxen:chair", "itemsadder:ns:lamp", "mythicmobs:table"}) {
            String name = item.substring(item.lastIndexOf(':') + 1);
            server.run("hold A " + item, "cmd A eliteshop items add " + name, "chat A save", "setblock " + x + " 63 1 LIME_WOOL");
            // Each furniture item spawns an armor stand centred on the block above the used one:
            // x+0.5, 64.0, 1.5 for a use at x 63 1.
            assertTrue(server.run("use A " + x + " 63 1", "wait 2").contains("spawned ARMOR_STAND at " + x + ".5 64.0 1.5"), item);
            assertTrue(server.read("shop/data/locations.yml").contains("unique-name: " + name), item);
            x++;
        }
        // Oraxen furniture with a barrier block is registered at its block (x=4.0), not at its entity (x=4.5).
        server.run("custom oraxen sofa ARMOR_STAND barrier Sofa", "hold A oraxen:sofa", "cmd A eliteshop items add sofa", "chat A save",
                "setblock 4 63 1 LIME_WOOL", "use A 4 63 1", "wait 2");
        assertTrue(server.read("shop/data/locations.yml").contains("x=4:\n    0,y=64:"));
    }

    @Test
    void placeholdersAreFilled() throws Exception {
        StandIn server = new StandIn(folder, "Vault", "PlaceholderAPI");
        server.marketWithGem();
        server.run("cmd A eliteshop items edit gem", "chat A 4", "chat A set &aHi %player_name%", "chat A q", "chat A save");
        assertTrue(server.placeAndLook("100").contains("[B] title: Hi B | B, level 0"));
        // %player_name% is filled in for whoever reads the text: B sees Hi B in the title, and A
        // sees Hi A in the editor info.
        assertTrue(server.run("cmd A eliteshop items edit gem", "chat A 4", "chat A info").contains("title: Hi A"));
    }

    @Test
    void theConfirmMenuFollowsItsFile() throws Exception {
        StandIn server = new StandIn(folder, "Vault");
        // pos_refuse '6, 7' splits into 6 and ' 7'. The second part fails to parse and becomes -1,
        // so slot 7 does nothing. Amount 100 on the copied item becomes 64, -3 on the accept wool
        // becomes 1, and the copy sits at the default slot 4.
        Files.writeString(server.file("shop/inventory_confirm.yml").toPath(), "Inventory:\n  size: 9\n  title: Sure?\n  close: false\n"
                + "  pos_accept: '1,2'\n  pos_refuse: '6, 7'\n  content:\n    item:\n      item_to_buy: true\n      amount: 100\n      display-name: Pick me\n"
                + "    accept:\n      material: LIME_WOOL\n      pos: 1\n      amount: -3\n    refuse:\n      material: RED_WOOL\n      pos: 7\n");
        server.restart("Vault");
        server.marketWithGem();
        server.placeAndLook("100");
        String out = server.run("use B", "view B", "click B 7", "click B 1", "wait 2", "money B", "inv B");
        assertTrue(out.contains("not a number( value:  7 )") && out.contains("view 4: DIAMOND_BLOCK 64 Pick me") && out.contains("view 1: LIME_WOOL 1"));
        // close is false, so accepting takes 100 down to 90.0 and leaves the menu open.
        assertTrue(out.contains("[B] Vault balance: 90.0") && !out.contains("closed inventory"));
        // The menu shows a copy: the item bought keeps its own name.
        assertTrue(out.contains("[B] inv 0: DIAMOND_BLOCK 1\n"));
        // An item to give whose id is unknown here: the menu still opens.
        server.edit("shop/items/gem.yml", "  item:\n", "  item_to_give:\n    id: o:gone\n  item:\n");
        assertTrue(server.run("close B", "cmd A eliteshop reload", "wait 3", "use B").contains("[B] opened"));
    }

    @Test
    void aPlacedStackMatchesAnItemByMaterialNameAndModelData() throws Exception {
        StandIn server = new StandIn(folder);
        server.market();
        server.gem("LIME_WOOL 1 &bShiny", "10");
        // Only a stack with the same material and name counts as the shop item: the plain wool at
        // 1 is not registered, and the named one at 2 is.
        server.run("hold A LIME_WOOL", "use A 1 63 1", "hold A LIME_WOOL 1 &bShiny", "use A 2 63 2", "wait 2");
        String saved = server.read("shop/data/locations.yml");
        assertTrue(saved.contains("x=2:") && !saved.contains("x=1:"));
        server.edit("shop/items/gem.yml", "    material: LIME_WOOL\n", "    material: LIME_WOOL\n    custom-id: 5\n");
        // Once the item file asks for custom model data 5, the named wool without it no longer
        // matches at 3.
        server.run("cmd A eliteshop reload", "use A 3 63 3", "wait 2");
        assertFalse(server.read("shop/data/locations.yml").contains("x=3:"));
    }
}
