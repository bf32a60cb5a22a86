/*
 * Builds and sends the plugin's chat text: help listings, status lines, editor menus and list
 * output, most of them prefixed with a gray EliteShop tag. The help methods are chained, and a
 * boolean passed between them records whether the title header has already gone out, so a player
 * sees it at most once and only the commands their permissions allow. The static translateColor
 * methods run PlaceholderAPI and ampersand colour codes. They depend on a static flag that only
 * the constructor sets, so at least one instance must be built before placeholders are applied.
 * Some methods return a String for the caller to send instead of sending it themselves.
 */
package me.lornebex.eliteshop.util.general;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import me.clip.placeholderapi.PlaceholderAPI;
import me.lornebex.eliteshop.util.classes.EliteItemShop;
import me.lornebex.eliteshop.util.ymls.ManagerYML;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MessagesTo {

    /**
     * Configuration source; in this class only fullInventory reads from it.
     */
    ManagerYML managerYML;
    /**
     * Gold header line sent once at the top of each help block and editor menu.
     */
    public final static String messageTitle = ChatColor.GOLD + "----------======" + "EliteShop" + "======---------";

    /**
     * Static and shared by every instance, so each construction overwrites it with the current
     * lookup result. It stays false until the first constructor runs, so translateColor called
     * before that skips placeholders and only translates colours.
     */
    private static boolean isPlaceHolder = false;

    public MessagesTo(ManagerYML managerYML) {
        this.managerYML = managerYML;
        // The PlaceholderAPI check is done once, here, rather than on each translation.
        isPlaceHolder = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;
    }

    public void fullInventory(Player player) {
        // Uses a null default so that a missing Message.full-inventory key sends nothing at all
        // rather than an empty line.
        String mes = managerYML.getConfig().getString("Message.full-inventory", null);
        if (mes != null)
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', mes));
    }

    /**
     * Builds the top-level help in permission order. to_return becomes true once the header has
     * been sent, so later blocks skip it. Example: a non-op player holding only eliteshop.merge
     * skips the reload block, so the merge block sends the title and then its own line.
     */
    public void helpCommand(Player player, String label) {
        boolean to_return = false;

        // Reload help is limited to operators and admins.
        if (player.isOp() || player.hasPermission("eliteshop.admin")) {
            player.sendMessage(messageTitle);
            player.sendMessage(ChatColor.AQUA + "/" + label + " reload" + ChatColor.GRAY + " Reload plugin");
            to_return = true;
        }
        if (player.hasPermission("eliteshop.merge") || player.hasPermission("eliteshop.admin")) {
            if (!to_return) player.sendMessage(messageTitle);
            player.sendMessage(ChatColor.AQUA + "/" + label + " merge yml" + ChatColor.GRAY + " Merge all data from yml to mysql");
            to_return = true;
        }
        // Passes the flag on so that the item and shop sections do not repeat the header.
        helpAllCommandShopItem(player, label, to_return);
    }

    /**
     * Prints item help before shop help and hands the item result to the shop section, so
     * whichever section prints first sends the title. The flag updated here is not returned to the
     * caller.
     */
    public void helpAllCommandShopItem(Player player, String label, boolean to_return) {
        if (helpCommandShopItem(player, label, to_return))
            to_return = true;
        if (helpAllCommandsShop(player, label, to_return))
            to_return = true;
    }

    /**
     * Returns true if this call or an earlier one printed anything, with the incoming flag kept.
     * Example: a player with only eliteshop.remove.shop and to_return false gets the title and the
     * remove line. Because the third condition also accepts remove permission, they then get list,
     * show and tp without a second title.
     */
    public boolean helpAllCommandsShop(Player player, String label, boolean to_return) {
        if (player.hasPermission("eliteshop.create.shop") || player.hasPermission("eliteshop.admin")) {
            if (!to_return) player.sendMessage(messageTitle);
            player.sendMessage(ChatColor.AQUA + "/" + label + " add " + ChatColor.YELLOW + "<unique name>" + ChatColor.GRAY + " To create a new shop");
            to_return = true;
        }
        if (player.hasPermission("eliteshop.remove.shop") || player.hasPermission("eliteshop.admin")) {
            if (!to_return) player.sendMessage(messageTitle);
            player.sendMessage(ChatColor.AQUA + "/" + label + " remove" + ChatColor.YELLOW + " <name>" + ChatColor.GRAY + " To remove the shop");
            to_return = true;
        }
        if (player.hasPermission("eliteshop.create.shop") || player.hasPermission("eliteshop.remove.shop") || player.hasPermission("eliteshop.admin")) {
            if (!to_return) player.sendMessage(messageTitle);
            player.sendMessage(ChatColor.AQUA + "/" + label + " list" + ChatColor.GRAY + " To see the all shops from players world");
            player.sendMessage(ChatColor.AQUA + "/" + label + " show" + ChatColor.YELLOW + " <name>" + ChatColor.GRAY + " To show the limitation");
            player.sendMessage(ChatColor.AQUA + "/" + label + " tp" + ChatColor.YELLOW + " <name>" + ChatColor.GRAY + " To teleport to that shop");
            to_return = true;
        }
        return to_return;
    }

    /**
     * Returns true only when it prints the items line. Without permission it returns false even if
     * to_return was true on entry, which is why helpAllCommandShopItem keeps the incoming flag
     * rather than taking this result as is.
     */
    public boolean helpCommandShopItem(Player player, String label, boolean to_return) {
        if (player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.admin")) {
            if (!to_return) player.sendMessage(messageTitle);
            player.sendMessage(ChatColor.AQUA + "/" + label + " items " + ChatColor.GREEN + "<option>" + ChatColor.YELLOW + " <unique name>" + ChatColor.GRAY + " Type /" + label + " items, to get help");
            return true;
        }
        return false;
    }

    /**
     * Separate submenu for the items subcommand, which always sends its own title. Without item or
     * admin permission it sends nothing and returns false, leaving the caller to decide the reply.
     */
    public boolean helpAllCommandsItemShop(Player player, String label) {
        if (!(player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.admin")))
            return false;
        player.sendMessage(messageTitle);
        player.sendMessage(ChatColor.AQUA + "/" + label + " items add" + ChatColor.YELLOW + " <unique name>" + ChatColor.GRAY + " Add an item to the shop");
        player.sendMessage(ChatColor.AQUA + "/" + label + " items edit" + ChatColor.YELLOW + " <unique name>" + ChatColor.GRAY + " To edit the item");
        player.sendMessage(ChatColor.AQUA + "/" + label + " items get" + ChatColor.YELLOW + " <unique name>" + ChatColor.GRAY + " Get the item");
        player.sendMessage(ChatColor.AQUA + "/" + label + " items remove" + ChatColor.YELLOW + " <unique name>" + ChatColor.GRAY + " To delete an item shop");
        player.sendMessage(ChatColor.AQUA + "/" + label + " items info" + ChatColor.YELLOW + " <shop-name>" + ChatColor.GRAY + " List all items of the shop");
        player.sendMessage(ChatColor.AQUA + "/" + label + " items list" + ChatColor.GRAY + " List all items of all shops");
        return true;
    }

    /**
     * Returns the text rather than sending it, so the caller chooses the recipient.
     */
    public String getSaved() {
        return ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "Saved";
    }

    public void needItemInHand(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + "You need an item in your hand");
    }

    /**
     * i is the location index that was stored, echoed back as is.
     */
    public void locationSaved(Player player, int i) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "The location " + i + " was saved");

    }

    public void creatingShop(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RED + "You are creating a shop in this moment");
    }

    /**
     * b chooses the outcome. When it is true, other is the new shop's name. When it is false,
     * other names the shop already occupying that location.
     */
    public void locationShopSaved(Player player, boolean b, String other) {
        if (b) {
            player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "Shop: " + ChatColor.YELLOW + other + ChatColor.GREEN + " created.");
        } else {
            player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RED + "Exists a shop in this location, called: " + ChatColor.YELLOW + other);
        }
    }

    public void useShift(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RED + "Use shift");
    }

    public void nameShopExist(Player player, String name) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RED + "The shop name: " + ChatColor.YELLOW + name + ChatColor.RED + " exist in this world");
    }


    public void addNameShop(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + "Add an unique name to the shop");
    }

    public String getSavedName(String name) {
        return ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + name + " " + ChatColor.GREEN + "correct";
    }

    /**
     * On failure it reuses the notExist text instead of a separate message.
     */
    public void removeShop(Player player, boolean removeShop, String name) {
        if (removeShop) {
            player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "Shop: " + ChatColor.YELLOW + name + ChatColor.GREEN + " was deleted.");
        } else
            notExist(player, name);
    }

    /**
     * A null string gives null back. Placeholders are filled only when a player is given and
     * PlaceholderAPI was found, and ampersand codes are translated afterwards. Example: "&aHi
     * %player_name%" is first given the player's name and then shown in green.
     */
    public static String translateColor(@Nullable Player player, String m) {
        if (m == null) return null;
        if (player != null && isPlaceHolder)
            m = PlaceholderAPI.setPlaceholders(player, m);
        return ChatColor.translateAlternateColorCodes('&', m);
    }

    /**
     * Builds a new list rather than changing the input, mapping each entry through the
     * single-string overload. A null list gives null, and a null entry becomes a null element.
     */
    public static List<String> translateColor(@Nullable Player player, List<String> m) {
        if (m == null) return null;
        List<String> to_de = new ArrayList<String>();
        for (String s : m)
            to_de.add(translateColor(player, s));
        return to_de;
    }

    /**
     * Joins the names with commas, then cuts the trailing comma. Example: ["spawn","mine"] gives
     * "spawn,mine," and then "Shops (2): spawn,mine". An empty list leaves nam empty and sends
     * "empty".
     */
    public void listShopName(Player player, List<String> names) {
        String nam = "";
        for (String n : names)
            nam += n + ",";
        if (nam.length() != 0) {
            nam = nam.substring(0, nam.length() - 1);
            player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RESET + "Shops (" + names.size() + "): " + ChatColor.GREEN + nam);
        } else
            player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "empty");
    }

    /**
     * Uses the same joining as listShopName but on each item's unique name. The names come out in
     * the set's iteration order.
     */
    public void getAllListItemShop(Player player, Set<EliteItemShop> names) {
        String nam = "";
        for (EliteItemShop n : names)
            nam += n.getUniqueName() + ",";
        if (nam.length() != 0) {
            nam = nam.substring(0, nam.length() - 1);
            player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RESET + "Items (" + names.size() + "): " + ChatColor.GREEN + nam);
        } else
            player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "empty");
    }

    public void notExist(Player player, String name) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "Shop: " + ChatColor.YELLOW + name + ChatColor.GREEN + " doesn't exist.");
    }

    public void tooFarAway(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + "You are too far away");
    }

    public void sendOff(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RED + "OFF");

    }

    public void sendOn(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "ON");
    }

    public void noExistItemShop(Player player, String name) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "Item: " + ChatColor.YELLOW + name + ChatColor.GREEN + " doesn't exist.");

    }

    public void fullInv(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + "you have no space in the inventory.");
    }

    public void fullInv2(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + "There is not space in the inventory.");
    }

    public void nameItemShopExist(Player player, String name) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "Item: " + ChatColor.YELLOW + name + ChatColor.GREEN + " exist.");
    }

    /**
     * Sends the full editor menu as a side effect, then returns the header line for the caller to
     * send.
     */
    public String getAddMode(Player player) {
        sendMessageMode(player);
        return ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + "Adding item to a shop.";
    }

    /**
     * The editor key menu shared by add mode and edit mode, since getAddMode and getEditMode both
     * call it.
     */
    public void sendMessageMode(Player player) {
        player.sendMessage(messageTitle);
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "0" + ChatColor.GRAY + " To add/remove a shop name");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "1" + ChatColor.GRAY + " To add/remove a permission");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "2" + ChatColor.GRAY + " To add/remove a commands");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "3" + ChatColor.GRAY + " To set the amount to be given");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "4" + ChatColor.GRAY + " To set the title to be sent");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "5" + ChatColor.GRAY + " To set the subtitle to be sent");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "6" + ChatColor.GRAY + " To set the price");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "7" + ChatColor.GRAY + " To set the level");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "8" + ChatColor.GRAY + " To set the message-no-required");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "9" + ChatColor.GRAY + " To set the custom-name");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "i" + ChatColor.GRAY + " To add the needed items");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "n" + ChatColor.GRAY + " To add the item to give");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "save" + ChatColor.GRAY + " To add the new item");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "q" + ChatColor.GRAY + " Quit and dont save");
    }


    /**
     * Menu for a field that holds a single value; t is shown in the header to name that field.
     */
    public void sendToSeeInfo(Player player, String t) {
        player.sendMessage(ChatColor.YELLOW + "----------======" + "EliteShop" + ": " + t + "======---------");
        player.sendMessage(ChatColor.AQUA + "Type -> q" + ChatColor.GRAY + " To go back");
        player.sendMessage(ChatColor.AQUA + "Type -> info" + ChatColor.GRAY + " To see the value");
        player.sendMessage(ChatColor.AQUA + "Type -> set" + ChatColor.YELLOW + " <value or null>" + ChatColor.GRAY + " To set the value");
    }

    /**
     * Menu for a field that holds a list. The positions accepted by remove are the ones that
     * sendList numbers.
     */
    public void sendToSeeInfoOther(Player player, String t) {
        player.sendMessage(ChatColor.YELLOW + "----------======" + "EliteShop" + ": " + t + "======---------");
        player.sendMessage(ChatColor.AQUA + "Type -> q" + ChatColor.GRAY + " To go back");
        player.sendMessage(ChatColor.AQUA + "Type -> list" + ChatColor.GRAY + " To see all values");
        player.sendMessage(ChatColor.AQUA + "Type -> add" + ChatColor.YELLOW + " <value>" + ChatColor.GRAY + " To add a new value");
        player.sendMessage(ChatColor.AQUA + "Type -> remove" + ChatColor.YELLOW + " <pos>" + ChatColor.GRAY + " To remove a value");
        player.sendMessage(ChatColor.AQUA + "Type -> null" + ChatColor.GRAY + " To remove all values");
    }

    public void sendHelpMode(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + " type help in the chat.");
    }

    public void correctNumber(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RED + " type a correct number.");
    }

    public void saved(Player player, String thing) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + thing + ChatColor.GREEN + ": saved");
    }

    public void sendInfo(Player player, String thing, String m) {
        // The value goes through translateColor with this player, so placeholders and colour codes
        // appear resolved rather than raw.
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + thing + ChatColor.GREEN + ": " + translateColor(player, m));
    }

    /**
     * A null list sends nothing. Entries are numbered from 0, matching the positions that remove
     * expects. A list with no entries sends "empty".
     */
    public void sendList(Player player, List<String> names) {
        if (names == null) return;
        int pos = 0;
        for (String n : names) {
            player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + "(" + pos + "): " + ChatColor.GREEN + n);
            pos++;
        }
        if (pos == 0)
            player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "empty");

    }

    public void sendDone(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "Done.");
    }

    public void sendNotRemoved(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RED + "Pos incorrect");

    }

    /**
     * Extends the generic list menu with the two commands specific to permissions.
     */
    public void sendToSeeInfoOtherPer(Player player, String permissions) {
        sendToSeeInfoOther(player, permissions);
        player.sendMessage(ChatColor.AQUA + "Type -> show" + ChatColor.GRAY + " To show/hide the permission (show-name)");
        player.sendMessage(ChatColor.AQUA + "Type -> haveAll" + ChatColor.YELLOW + " <message>" + ChatColor.GRAY + " To set the have-all");
    }

    public String getEditMode(Player player) {
        sendMessageMode(player);
        return ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + "Editing item.";

    }

    /**
     * Sends 100 empty lines to push older messages out of the visible chat.
     */
    public void cleanChat(Player player) {
        for (int i = 0; i < 100; i++) {
            player.sendMessage("");
        }
    }

    public void sendHelpModeShop(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + " type help in the chat.");
    }

    public void sendMessageModeShop(Player player) {
        player.sendMessage(messageTitle);
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "0" + ChatColor.GRAY + " To show the limitation");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "1" + ChatColor.GRAY + " To set the first location");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "2" + ChatColor.GRAY + " To set the second location");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "save" + ChatColor.GRAY + " To add the new shop");
        player.sendMessage(ChatColor.AQUA + "Type -> " + ChatColor.YELLOW + "q" + ChatColor.GRAY + " Quit and dont save");
    }

    public String getEditModeShop() {
        return ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + "Creating Shop.";

    }

    public void notHaveItemsThisShop(Player player, String name) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "Shop: " + ChatColor.YELLOW + name + ChatColor.GREEN + " hasnt items.");

    }

    public void notHaveItems(Player player) {
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RED + "Create an item first");

    }

    public String getHaveToBeMySQL() {
        return ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RED + "The database type must be MySQL";
    }

    public String startToMerge() {
        return ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "The database is merging";
    }

    /**
     * With a non-empty list it builds a warning that names the items which were not merged. The
     * non-empty check guarantees at least one trailing comma for substring to cut. Example:
     * ["a","b"] gives "Items (2): a,b" on a second line after the embedded newline. A null or
     * empty list gives the success text.
     */
    public String doneMerge(List<String> list) {
        if (list != null && !list.isEmpty()) {
            String message = ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + "WARNING: some items couldn't be merged because they exists\n";
            String nam = "";
            for (String n : list)
                nam += n + ",";
            nam = nam.substring(0, nam.length() - 1);
            message += "Items (" + list.size() + "): " + ChatColor.YELLOW + nam;
            return message;
        }
        return ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.GREEN + "items.yml was merged";
    }

    /**
     * Sends the header first, then the hint about needing an item in hand, then the options.
     */
    public void sendItemToGive(Player player) {
        player.sendMessage(ChatColor.YELLOW + "----------======" + "EliteShop" + ": Item To Give======---------");
        toChangeItemToGive(player);
        player.sendMessage(ChatColor.AQUA + "Type -> info" + ChatColor.GRAY + " To see the item to give");
        player.sendMessage(ChatColor.AQUA + "Type -> remove" + ChatColor.GRAY + " To remove the item to give");
        player.sendMessage(ChatColor.AQUA + "Type -> set" + ChatColor.GRAY + " To change the item to give");
        player.sendMessage(ChatColor.AQUA + "Type -> q" + ChatColor.GRAY + " To go back");

    }

    public void toChangeItemToGive(Player player) {
        player.sendMessage(ChatColor.RED + "you need an item in the hand to change the item to give");
    }

    /**
     * A null holder, or one without an item, prints "empty". When an id is set it is shown instead
     * of the item's toString.
     */
    public void sendInfoItemToGive(Player player, EliteItemShop.ItemGive s) {
        if (s != null && s.hasItem()) {
            if (s.id != null)
                player.sendMessage(ChatColor.YELLOW + "Id: " + ChatColor.RESET + s.id);
            else
                player.sendMessage(ChatColor.YELLOW + "Item: " + ChatColor.RESET + s.item.toString());
        } else
            player.sendMessage(ChatColor.GREEN + "empty");

    }

}
