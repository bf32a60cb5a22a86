/*
 * Tests the items subcommand from end to end. Each test builds a StandIn server on a fresh
 * temporary folder and drives it with scripted lines through run. It then checks the returned text
 * and the YAML files written under shop/items. Most tests first join and op player A, or call gem
 * to get a saved item, before the command under test runs. The editor tests send chat lines in a
 * fixed order: a number opens a sub-editor, its commands follow, q leaves it, and save writes the
 * file.
 */
package me.lornebex.eliteshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The shop-item jobs: the items command, the chat editor and the required-items menu.
 */
class ItemJobsTest {
    /**
     * JUnit gives each test method its own folder, so no saved item or config carries over from
     * one test to the next.
     */
    @TempDir
    File folder;

    @Test
    void itemsShowsItsHelp() throws Exception {
        StandIn server = new StandIn(folder);
        // Player B was never opped, so B gets the unknown-command reply instead of the help text.
        assertTrue(server.run("join A", "op A", "cmd A eliteshop items").contains("/eliteshop items list List all items of all shops"));
        assertTrue(server.run("join B", "cmd B eliteshop items").contains("Unknown command."));
    }

    @Test
    void addBuildsTheItemWithTheChatEditor() throws Exception {
        StandIn server = new StandIn(folder);
        // A holds nothing at this point, so add is refused. The same server is reused, and the
        // next run continues from this state.
        assertTrue(server.run("join A", "op A", "cmd A eliteshop items add gem").contains("You need an item in your hand"));
        // Sub-editor 0 gets two entries, shown as positions 0 and 1. Position 1 is then removed.
        // The out-of-range 7 gives the Pos incorrect reply, and the non-number x gives the type a
        // correct number reply.
        String out = server.run("hold A DIAMOND_BLOCK 3 &bGem", "cmd A eliteshop items add gem", "chat A 0", "chat A add market:world",
                "chat A add spare", "chat A list", "chat A remove 1", "chat A remove 7", "chat A remove x", "chat A q");
        assertTrue(out.contains("[A] title: [EliteShop] Adding item to a shop."));
        assertTrue(out.contains("(0): market:world") && out.contains("(1): spare") && out.contains("Pos incorrect") && out.contains("type a correct number"));
        // In editor 2 the null line falls between adding drop and adding the command again, and
        // only the command reaches the file. Editor 6 is given -2.5 but shows price: 2.5, and it
        // rejects lots. Editor 7 stores 4 as required-level, and editor 4 stores the title.
        out = server.run("chat A 1", "chat A add vip.buy", "chat A show", "chat A haveAll &aAll set", "chat A q",
                "chat A 2", "chat A add console say hi %ef-player%", "chat A add drop", "chat A null", "chat A add console say hi %ef-player%", "chat A q",
                "chat A 6", "chat A set -2.5", "chat A info", "chat A set lots", "chat A q", "chat A 3", "chat A set null", "chat A q",
                "chat A 7", "chat A set 4", "chat A q", "chat A 4", "chat A set &eGem for %ef-player%", "chat A q");
        assertTrue(out.contains("[EliteShop] ON") && out.contains("All set: saved") && out.contains("price: 2.5") && out.contains("type a correct number"));
        // Editor n prints empty from info before set. After set it shows the ITEM_FRAME that A now
        // holds as the item to give.
        out = server.run("hold A ITEM_FRAME", "chat A n", "chat A info", "chat A set", "chat A info", "chat A q", "chat A save");
        assertTrue(out.contains("[A] empty") && out.contains("item_to_give: saved") && out.contains("Item: ItemStack{ITEM_FRAME x 1}"));
        // The file keeps the DIAMOND_BLOCK material and name that A held when add ran, and also
        // the ITEM_FRAME chosen later as item_to_give.
        String saved = server.read("shop/items/gem.yml");
        for (String line : new String[] {"- market:world", "count: 1", "price: 2.5", "required-level: 4", "- vip.buy", "show-name: true",
                "have-all: '&aAll set'", "- console say hi %ef-player%", "send-title: '&eGem for %ef-player%'", "material: DIAMOND_BLOCK",
                "display-name: §bGem", "item_to_give:"}) {
            assertTrue(saved.contains(line), line);
        }
        // Both spare and drop were removed in the editors, so neither may appear in the saved
        // file.
        assertFalse(saved.contains("spare") || saved.contains("drop"));
        // Running add again under a name that is already saved is refused.
        assertTrue(server.run("cmd A eliteshop items add gem").contains("Item: gem exist."));
    }

    @Test
    void editChangesASavedItem() throws Exception {
        StandIn server = new StandIn(folder);
        server.run("join A", "op A");
        // gem saves an item named gem, built from the given material and price text; the price
        // then reads back as 10.0.
        server.gem("LIME_WOOL", "10");
        // edit opens the saved values, so the price editor shows 10.0 before set 20 is saved as
        // 20.0.
        String out = server.run("cmd A eliteshop items edit gem", "chat A 6", "chat A info", "chat A set 20", "chat A q", "chat A save");
        assertTrue(out.contains("title: [EliteShop] Editing item.") && out.contains("price: 10.0"));
        assertTrue(server.read("shop/items/gem.yml").contains("price: 20.0"));
        // A new item to give replaces the old one whole.
        server.run("hold A PAINTING 1 Prize", "cmd A eliteshop items edit gem", "chat A n", "chat A set", "chat A q", "chat A save",
                "hold A ITEM_FRAME", "cmd A eliteshop items edit gem", "chat A n", "chat A set", "chat A q", "chat A save");
        // Two edits ran, each setting a new item to give. The file keeps only the ITEM_FRAME from
        // the second edit, and the Prize name from the first is gone.
        String saved = server.read("shop/items/gem.yml");
        assertTrue(saved.contains("material: ITEM_FRAME") && !saved.contains("Prize"));
        // Editing a name with no saved file gives the doesn't-exist reply.
        assertTrue(server.run("cmd A eliteshop items edit nothing").contains("Item: nothing doesn't exist."));
    }

    @Test
    void getGivesTheItem() throws Exception {
        StandIn server = new StandIn(folder);
        server.run("join A", "op A");
        server.gem("RED_WOOL", "10");
        // Holding AIR empties A's hand, so the given gem lands in inventory slot 0 with amount 1.
        assertTrue(server.run("hold A AIR", "cmd A eliteshop items get gem", "inv A").contains("inv 0: RED_WOOL 1"));
        assertTrue(server.run("cmd A eliteshop items get nothing").contains("Item: nothing doesn't exist."));
        // Thirty-six stacks of 64 fill every slot of a player's main inventory, which leaves get
        // no room for the item.
        for (int i = 0; i < 36; i++) server.run("hold A LIME_WOOL 64", "give A LIME_WOOL 64");
        assertTrue(server.run("cmd A eliteshop items get gem").contains("you have no space in the inventory."));
    }

    @Test
    void removeDeletesTheItem() throws Exception {
        StandIn server = new StandIn(folder);
        server.run("join A", "op A");
        server.gem("LIME_WOOL", "10");
        assertTrue(server.run("cmd A eliteshop items remove gem").contains("[EliteShop] Done."));
        // After remove, the item's YAML file is deleted from disk.
        assertFalse(server.file("shop/items/gem.yml").exists());
        // With the only item gone, list asks for an item to be created first.
        assertTrue(server.run("cmd A eliteshop items list").contains("Create an item first"));
        assertTrue(server.run("cmd A eliteshop items remove gem").contains("Item: gem doesn't exist."));
    }

    @Test
    void infoListsTheItemsOfAShop() throws Exception {
        StandIn server = new StandIn(folder);
        server.market();
        // market has no items until gem is saved; after that, info lists gem under it.
        assertTrue(server.run("cmd A eliteshop items info market").contains("Shop: market hasnt items."));
        server.gem("LIME_WOOL", "10");
        assertTrue(server.run("cmd A eliteshop items info market").contains("Items (1): gem"));
        assertTrue(server.run("cmd A eliteshop items info nowhere").contains("Shop: nowhere doesn't exist."));
    }

    @Test
    void listShowsEveryItem() throws Exception {
        StandIn server = new StandIn(folder);
        server.run("join A", "op A");
        server.gem("LIME_WOOL", "10");
        assertTrue(server.run("cmd A eliteshop items list").contains("Items (1): gem"));
    }

    @Test
    void theRequiredItemsMenuKeepsTheNeededItems() throws Exception {
        StandIn server = new StandIn(folder);
        server.run("join A", "op A", "hold A DIAMOND_BLOCK", "give A PAINTING 5", "give A ITEM_FRAME 2", "give A ARMOR_STAND 1",
                "cmd A eliteshop items add gem", "chat A i", "wait 2");
        // The plain click at 55 only prints the Use shift hint, while the three shift clicks each
        // add one stack. Splitting on the pattern for a one-digit slot therefore gives 4 pieces,
        // and 4 - 1 = 3 items in the menu.
        String out = server.run("click A 55", "click A 55 shift", "click A 56 shift", "click A 57 shift", "wait 1", "view A");
        assertTrue(out.contains("Use shift") && out.contains("view 53: EMERALD_BLOCK 1 Save"));
        assertEquals(3, out.split("view \\d: ").length - 1);
        out = server.run("click A 0", "click A 1", "click A 2");
        // Clicking a stack in the menu prints its amount: 5, 2 and 1, the same as the PAINTING,
        // ITEM_FRAME and ARMOR_STAND given at the start.
        assertTrue(out.contains("Amount: 5") && out.contains("Amount: 2") && out.contains("Amount: 1"));
        // The regex keeps only the slot digit in front of ARMOR_STAND, because that slot depends
        // on the order the stacks went in.
        String stand = server.run("view A").replaceAll("(?s).*view (\\d): ARMOR_STAND.*", "$1");
        // A second shift click at 55 takes the saved PAINTING amount to 10. Shift-clicking the
        // stand's slot removes it, and slot 53 saves and closes the menu.
        out = server.run("click A 55 shift", "click A " + stand + " shift", "click A 53", "chat A save");
        assertTrue(out.contains("[A] closed inventory"));
        String saved = server.read("shop/items/gem.yml");
        assertTrue(saved.contains("material: PAINTING") && saved.contains("amount: 10") && saved.contains("material: ITEM_FRAME"));
        assertFalse(saved.contains("ARMOR_STAND"));
        // A needed item removed later is gone from the file.
        server.run("cmd A eliteshop items edit gem", "chat A i", "wait 2");
        // The same regex finds whichever slot ITEM_FRAME ended up in after the menu is reopened
        // for editing.
        String frame = server.run("view A").replaceAll("(?s).*view (\\d): ITEM_FRAME.*", "$1");
        server.run("click A " + frame + " shift", "click A 53", "chat A save");
        saved = server.read("shop/items/gem.yml");
        // Once the frame is removed, the file keeps the painting and has neither ITEM_FRAME nor an
        // item2 entry.
        assertTrue(saved.contains("material: PAINTING") && !saved.contains("ITEM_FRAME") && !saved.contains("item2"));
    }
}
