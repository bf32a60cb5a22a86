/*
 * Runs a chat-driven editor for an item shop entry. While a player's UUID is in mapItemShop, their
 * chat lines are hidden from everyone and read as editor commands. With no mode selected, a single
 * token picks a mode (0 to 9, n), opens the needed-items inventory (i), saves through the plugin
 * API or quits. With a mode selected, the first word is an action such as add, remove, list, set,
 * info or null, applied to the ModeIS field that mode edits. Save and quit remove the map entry,
 * and PlayerJoin also removes it when the player leaves.
 */
package me.lornebex.eliteshop.events;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.classes.aboutshop.creation.ModeChatIS;
import me.lornebex.eliteshop.classes.aboutshop.creation.ModeIS;
import me.lornebex.eliteshop.inventories.PutItemsNeeded;
import me.lornebex.eliteshop.util.general.MessagesTo;
import me.lornebex.eliteshop.util.general.TitlesNMS;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;

public class ItemShopCreate implements Listener {

    EliteShop plugin;
    /**
     * Session state keyed by player UUID; having an entry is what makes onChat intercept a
     * player's chat. It is a concurrent map because the chat event handled here can fire off the
     * main server thread while other handlers remove entries.
     */
    public static Map<UUID, ModeIS> mapItemShop = new ConcurrentHashMap<>();

    public ItemShopCreate(EliteShop plugin) {
        this.plugin = plugin;
    }

    /**
     * Works in two stages keyed on the session's mode: a null mode means the player is still
     * choosing what to edit, otherwise the first word of the message selects an action. Each
     * handled branch returns; a line that matches nothing ends at the sendHelpMode call at the
     * bottom.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        ModeIS furnitureItemShop = mapItemShop.get(player.getUniqueId());
        // Players not in an editing session chat normally, and the event is left untouched.
        if (furnitureItemShop == null) {
            return;
        }
        // Removing the sender from the recipients and cancelling the event keeps editor input out
        // of public chat.
        event.getRecipients().remove(player);
        event.setCancelled(true);

        ModeChatIS mode = furnitureItemShop.getMode();
        String mes = event.getMessage();

        // Splits on single spaces only. split[0] is the action word, and split.length tells
        // whether an argument follows it; an empty message gives one empty token.
        String[] split = mes.split(" ");
        if (mode != null) {
            String type = split[0];
            // These flags record the parsed action so the per-mode blocks below can act on it. add
            // is tri-state: null means neither, true means add, false means remove by index.
            boolean help = false;
            boolean isList = false;
            Boolean add = null;
            boolean removeAll = false;
            boolean show = false;
            boolean haveAll = false;

            // Inside a mode, "q" only leaves the mode and returns to mode selection, so the
            // session stays open; the no-mode "q" further down is what ends the session.
            if (type.equalsIgnoreCase("q")) {
                furnitureItemShop.setMode(null);
                plugin.getMessagesTo().sendMessageMode(player);
                return;
            } else if (type.equalsIgnoreCase("help")) {
                help = true;
            } else if (type.equalsIgnoreCase("list")) {
                isList = true;
            } else if (type.equalsIgnoreCase("add")) {
                // add accepts any number of further words, so values that contain spaces are kept
                // whole. Without a second word, add stays null and the line falls through to a
                // help reply.
                if (split.length >= 2) {
                    add = true;
                    // Strips the action word and the space after it: "add my shop" becomes " my
                    // shop", then "my shop". replaceFirst uses the word exactly as typed, so "ADD
                    // x" is handled the same way.
                    mes = event.getMessage().replaceFirst(type, "");
                    mes = mes.substring(1);
                }
            } else if (type.equalsIgnoreCase("remove")) {
                // remove takes exactly one argument, the position later parsed by getNumber;
                // "remove 2" sets add to false with mes "2". In ITEM_TO_GIVE mode, "remove" with
                // any other word count clears the item to give instead.
                if (split.length == 2) {
                    add = false;
                    mes = event.getMessage().replaceFirst(type, "");
                    mes = mes.substring(1);
                } else if (mode == ModeChatIS.ITEM_TO_GIVE) {
                    furnitureItemShop.setItemToGive(null, null);
                    plugin.getMessagesTo().saved(player, "item_to_give=null");
                    return;
                }
            } else if (type.equalsIgnoreCase("null")) {
                // Only the three list modes act on a leading "null". In single-value modes it
                // reaches the help reply, so a reset there is written as "set null".
                removeAll = true;
            } else if (type.equalsIgnoreCase("show")) {
                show = true;
            } else if (type.equalsIgnoreCase("haveAll")) {
                // haveAll keeps everything after the word as its text, like add, and is acted on
                // only in PERMISSIONS mode.
                if (split.length >= 2) {
                    haveAll = true;
                    mes = event.getMessage().replaceFirst(type, "");
                    mes = mes.substring(1);
                }
            }
            // The three list modes share the same list/help/null/add/remove handling, each against
            // its own list. A line none of these match drops through to the set/info parsing
            // below, which ends in a help reply for these modes.
            if (mode == ModeChatIS.SHOPS) {
                if (isList) {
                    plugin.getMessagesTo().sendList(player, furnitureItemShop.getShop());
                    return;
                }
                if (help) {
                    plugin.getMessagesTo().sendToSeeInfoOther(player, "shops");
                    return;
                }
                if (removeAll) {
                    furnitureItemShop.setShop(null);
                    plugin.getMessagesTo().sendDone(player);
                    return;
                }
                if (add != null) {
                    if (add) {
                        furnitureItemShop.addShop(mes);
                    } else {
                        // On a remove, mes holds the single argument. A non-integer such as "two"
                        // gets the correct-number reply, and a position that removeShop rejects
                        // gets the not-removed reply.
                        Integer pos = getNumber(mes);
                        if (pos == null) {
                            plugin.getMessagesTo().correctNumber(player);
                            return;
                        }
                        if (!furnitureItemShop.removeShop(pos)) {
                            plugin.getMessagesTo().sendNotRemoved(player);
                            return;
                        }
                    }
                    plugin.getMessagesTo().sendDone(player);
                    return;
                }
            } else if (mode == ModeChatIS.PERMISSIONS) {
                if (isList) {
                    plugin.getMessagesTo().sendList(player, furnitureItemShop.getPermissions());
                    return;
                }
                if (help) {
                    plugin.getMessagesTo().sendToSeeInfoOtherPer(player, "permissions");
                    return;
                }
                if (removeAll) {
                    furnitureItemShop.setPermissions(null);
                    plugin.getMessagesTo().sendDone(player);
                    return;
                }
                if (add != null) {
                    if (add) {
                        furnitureItemShop.addPermission(mes);
                    } else {
                        Integer pos = getNumber(mes);
                        if (pos == null) {
                            plugin.getMessagesTo().correctNumber(player);
                            return;
                        }
                        if (!furnitureItemShop.removePermissions(pos)) {
                            plugin.getMessagesTo().sendNotRemoved(player);
                            return;
                        }
                    }
                    plugin.getMessagesTo().sendDone(player);
                    return;
                }
                // show flips the show-name flag and reports the new state, so sending it twice
                // restores the original value.
                if (show) {
                    furnitureItemShop.setShow_name(!furnitureItemShop.isShowName());
                    if (furnitureItemShop.isShowName()) {
                        plugin.getMessagesTo().sendOn(player);
                    } else {
                        plugin.getMessagesTo().sendOff(player);
                    }
                    return;
                }
                if (haveAll) {
                    // The raw message text is stored; only the confirmation shown to the player
                    // goes through translateColor.
                    furnitureItemShop.setHave_all(mes);
                    plugin.getMessagesTo().saved(player, MessagesTo.translateColor(player, mes));
                    return;
                }
            } else if (mode == ModeChatIS.COMMANDS) {
                if (isList) {
                    plugin.getMessagesTo().sendList(player, furnitureItemShop.getCommands());
                    return;
                }
                if (help) {
                    plugin.getMessagesTo().sendToSeeInfoOther(player, "commands");
                    return;
                }
                if (removeAll) {
                    furnitureItemShop.setCommands(null);
                    plugin.getMessagesTo().sendDone(player);
                    return;
                }
                if (add != null) {
                    if (add) {
                        furnitureItemShop.addCommand(mes);
                    } else {
                        Integer pos = getNumber(mes);
                        if (pos == null) {
                            plugin.getMessagesTo().correctNumber(player);
                            return;
                        }
                        if (!furnitureItemShop.removeCommand(pos)) {
                            plugin.getMessagesTo().sendNotRemoved(player);
                            return;
                        }
                    }
                    plugin.getMessagesTo().sendDone(player);
                    return;
                }
            }

            // Single-value modes use "set <value>" to change a value and "info" to display it.
            // After this block, mes holds the value with "set " removed.
            boolean isInfo = false;
            if (type.equalsIgnoreCase("set")) {
                // In ITEM_TO_GIVE mode, set takes no argument because the value comes from the
                // item in the player's hand.
                if (mode != ModeChatIS.ITEM_TO_GIVE) {
                    // A bare "set" gets the help reply instead of storing an empty value.
                    if (split.length == 1) {
                        plugin.getMessagesTo().sendHelpMode(player);
                        return;
                    }
                    mes = event.getMessage().replaceFirst(type, "");
                    mes = mes.substring(1);
                }
            } else if (type.equalsIgnoreCase("info")) {
                isInfo = true;
            } else {
                // Any other first word ends here: help gives mode-specific guidance and everything
                // else the general help. This means list actions such as add never reach the
                // single-value modes below.
                if (help) {
                    if (mode == ModeChatIS.ITEM_TO_GIVE) {
                        plugin.getMessagesTo().sendItemToGive(player);
                    } else {
                        plugin.getMessagesTo().sendToSeeInfo(player, mode.name().toLowerCase());
                    }
                    return;
                } else {
                    plugin.getMessagesTo().sendHelpMode(player);
                    return;
                }
            }
            // Each single-value block either shows the current value (info) or stores the parsed
            // one. The literal "null" resets it: to 0 for price and level, 1 for count, and null
            // for the text fields.
            if (mode == ModeChatIS.PRICE) {
                if (isInfo) {
                    // Concatenating with "" turns a null or numeric value into printable text.
                    plugin.getMessagesTo().sendInfo(player, "price", furnitureItemShop.getPrice() + "");
                    return;
                }

                // "set null" resets the price to 0.
                if (mes.equalsIgnoreCase("null")) {
                    mes = "0";
                }
                Double i = getNumberD(mes);
                if (i == null) {
                    plugin.getMessagesTo().correctNumber(player);
                    return;
                }
                // Negative input is stored as its magnitude, so "set -2.5" saves 2.5.
                i = Math.abs(i);
                furnitureItemShop.setPrice(i);

                plugin.getMessagesTo().saved(player, "price");
                return;
            } else if (mode == ModeChatIS.TITLE) {
                if (isInfo) {
                    plugin.getMessagesTo().sendInfo(player, "title", furnitureItemShop.getTitle() + "");
                    return;
                }

                String t = mes;
                // "null" in any letter case stores null rather than the word itself.
                if (t.equalsIgnoreCase("null")) {
                    t = null;
                }
                furnitureItemShop.setTitle(t);
                plugin.getMessagesTo().saved(player, "title");
                return;
            } else if (mode == ModeChatIS.SUBTITLE) {
                if (isInfo) {
                    plugin.getMessagesTo().sendInfo(player, "subtitle", furnitureItemShop.getSubtitle() + "");
                    return;
                }

                String t = mes;
                if (t.equalsIgnoreCase("null")) {
                    t = null;
                }
                furnitureItemShop.setSubtitle(t);
                plugin.getMessagesTo().saved(player, "subtitle");
                return;
            } else if (mode == ModeChatIS.COUNT) {
                if (isInfo) {
                    plugin.getMessagesTo().sendInfo(player, "count", furnitureItemShop.getCount() + "");
                    return;
                }

                // Count resets to 1 rather than 0 on "set null", and "set -3" stores 3.
                if (mes.equalsIgnoreCase("null")) {
                    mes = "1";
                }
                Integer integer = getNumber(mes);
                if (integer == null) {
                    plugin.getMessagesTo().correctNumber(player);
                    return;
                }
                integer = Math.abs(integer);
                furnitureItemShop.setCount(integer);
                plugin.getMessagesTo().saved(player, "count");
                return;
            } else if (mode == ModeChatIS.LEVEL) {
                if (isInfo) {
                    plugin.getMessagesTo().sendInfo(player, "level", furnitureItemShop.getLevel() + "");
                    return;
                }

                // Level resets to 0, and negative values are stored as their magnitude.
                if (mes.equalsIgnoreCase("null")) {
                    mes = "0";
                }
                Integer integer = getNumber(mes);
                if (integer == null) {
                    plugin.getMessagesTo().correctNumber(player);
                    return;
                }
                integer = Math.abs(integer);
                furnitureItemShop.setLevel(integer);
                plugin.getMessagesTo().saved(player, "level");
                return;
            } else if (mode == ModeChatIS.MESSAGE) {
                if (isInfo) {
                    plugin.getMessagesTo().sendInfo(player, "message", furnitureItemShop.getMessageNoRequired() + "");
                    return;
                }
                String t = mes;
                if (t.equalsIgnoreCase("null")) {
                    t = null;
                }
                furnitureItemShop.setMessage_no_required(t);
                plugin.getMessagesTo().saved(player, "message");
                return;
            } else if (mode == ModeChatIS.CUSTOM) {
                if (isInfo) {
                    plugin.getMessagesTo().sendInfo(player, "custom", furnitureItemShop.getCustomName() + "");
                    return;
                }
                String t = mes;
                if (t.equalsIgnoreCase("null")) {
                    t = null;
                }
                furnitureItemShop.setCustom_name(t);
                plugin.getMessagesTo().saved(player, "name");
                return;
            } else if (mode == ModeChatIS.ITEM_TO_GIVE) {
                if (isInfo) {
                    plugin.getMessagesTo().sendInfoItemToGive(player, furnitureItemShop.getItemToGive());
                    return;
                }
                // The item is read from the player's hand through getChecker().getNMS(). A null
                // result gets a reply asking the player to change the item to give.
                ItemStack itemStack = plugin.getChecker().getNMS().getItemInHand(player);
                if (itemStack == null) {
                    plugin.getMessagesTo().toChangeItemToGive(player);
                    return;
                }
                furnitureItemShop.setItemToGive(itemStack, null);
                plugin.getMessagesTo().saved(player, "item_to_give");
                return;
            }
        } else {
            // Mode selection accepts only single-word lines; anything longer gets the mode menu
            // again.
            if (split.length > 1) {
                plugin.getMessagesTo().sendMessageMode(player);
                return;
            }

            // Choices are compared lower-cased, so "SAVE" and "Q" work as well as "save" and "q".
            String type = split[0].toLowerCase();
            // Digits 0 to 9 and "n" select a mode and show its guidance, and the next chat line is
            // then handled by the mode branch above. Unknown tokens leave the switch and get the
            // help reply.
            switch (type) {
                case "0":
                    furnitureItemShop.setMode(ModeChatIS.SHOPS);
                    plugin.getMessagesTo().sendToSeeInfoOther(player, "shops");
                    return;
                case "1":
                    furnitureItemShop.setMode(ModeChatIS.PERMISSIONS);
                    plugin.getMessagesTo().sendToSeeInfoOtherPer(player, "permissions");
                    return;
                case "2":
                    furnitureItemShop.setMode(ModeChatIS.COMMANDS);
                    plugin.getMessagesTo().sendToSeeInfoOther(player, "commands");
                    return;
                case "3":
                    furnitureItemShop.setMode(ModeChatIS.COUNT);
                    plugin.getMessagesTo().sendToSeeInfo(player, "count");
                    return;
                case "4":
                    furnitureItemShop.setMode(ModeChatIS.TITLE);
                    plugin.getMessagesTo().sendToSeeInfo(player, "title");
                    return;
                case "5":
                    furnitureItemShop.setMode(ModeChatIS.SUBTITLE);
                    plugin.getMessagesTo().sendToSeeInfo(player, "subtitle");
                    return;
                case "6":
                    furnitureItemShop.setMode(ModeChatIS.PRICE);
                    plugin.getMessagesTo().sendToSeeInfo(player, "price");
                    return;
                case "7":
                    furnitureItemShop.setMode(ModeChatIS.LEVEL);
                    plugin.getMessagesTo().sendToSeeInfo(player, "level");
                    return;
                case "8":
                    furnitureItemShop.setMode(ModeChatIS.MESSAGE);
                    plugin.getMessagesTo().sendToSeeInfo(player, "message");
                    return;
                case "9":
                    furnitureItemShop.setMode(ModeChatIS.CUSTOM);
                    plugin.getMessagesTo().sendToSeeInfo(player, "custom");
                    return;
                // Opens the needed-items inventory without changing the mode. This case ends with
                // break rather than return, so after the inventory opens, the help reply at the
                // bottom is also sent.
                case "i":
                    PutItemsNeeded putItemsNeeded = new PutItemsNeeded(plugin, player, furnitureItemShop);
                    putItemsNeeded.createInventory(player);
                    break;
                case "n":
                    furnitureItemShop.setMode(ModeChatIS.ITEM_TO_GIVE);
                    plugin.getMessagesTo().sendItemToGive(player);
                    return;
                case "help":
                    plugin.getMessagesTo().sendMessageMode(player);
                    return;
                // The entry is handed to the API before the session is removed. After that, the
                // player's chat is no longer intercepted.
                case "save":
                    EliteShop.getApi().addItemToShop(furnitureItemShop);
                    mapItemShop.remove(player.getUniqueId());
                    TitlesNMS.closeTitle(player);
                    plugin.getMessagesTo().cleanChat(player);
                    player.sendMessage(plugin.getMessagesTo().getSaved());
                    return;
                // Ends the session without calling the API save, dropping the map entry.
                case "q":
                    mapItemShop.remove(player.getUniqueId());
                    TitlesNMS.closeTitle(player);
                    plugin.getMessagesTo().cleanChat(player);
                    return;
            }
        }
        // Reached when a line matched no handled action.
        plugin.getMessagesTo().sendHelpMode(player);
    }

    /**
     * Returns null instead of throwing for any unparsable input, including decimals like "1.5" and
     * values outside the int range. Callers treat null as a bad number.
     */
    private Integer getNumber(String m) {
        try {
            return Integer.parseInt(m);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same contract for decimals. Double.parseDouble trims surrounding whitespace, while
     * Integer.parseInt above does not.
     */
    private Double getNumberD(String m) {
        try {
            return Double.parseDouble(m);
        } catch (Exception e) {
        }
        return null;
    }

}
