/*
 * Routes /eliteshop subcommands by argument count and first word to shop area actions (create
 * mode, remove, outline, teleport, list) and item-shop actions (get, info, add, edit, remove),
 * checking permissions inline and replying through the plugin's messages helper. Two static
 * per-player maps hold live PrintDetection objects: ShopCreate.mapShop for shops being created and
 * to_print for outlines being shown. removePlayer and removeAll call destroy on those objects
 * before dropping them from the maps. Item add and edit only store a ModeIS in
 * ItemShopCreate.mapItemShop keyed by player id and send a title. Any branch that does not match,
 * or fails a permission check, ends at the unknown command message.
 */
package me.lornebex.eliteshop.commands;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.classes.aboutshop.PrintDetection;
import me.lornebex.eliteshop.classes.aboutshop.creation.ModeIS;
import me.lornebex.eliteshop.events.ItemShopCreate;
import me.lornebex.eliteshop.events.PlayerJoin;
import me.lornebex.eliteshop.events.ShopCreate;
import me.lornebex.eliteshop.util.classes.EliteItemShop;
import me.lornebex.eliteshop.util.general.Cuboid;
import me.lornebex.eliteshop.util.general.MessagesTo;
import me.lornebex.eliteshop.util.general.TitlesNMS;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Executor of the EliteShop commands.
 */
public class EliteShopCommands implements CommandExecutor {

    /**
     * Plugin instance used for config, managers and the messages helper; the shop API itself is
     * reached statically through EliteShop.getApi().
     */
    private final EliteShop plugin;

    /**
     * Shop outlines currently shown to players, by player id.
     */
    private static final Map<UUID, PrintDetection> to_print = new HashMap<>();

    /**
     * Instantiates a new EliteShop command executor.
     *
     * @param eliteShop the plugin
     */
    public EliteShopCommands(EliteShop eliteShop) {
        this.plugin = eliteShop;
    }

    /**
     * Destroys and forgets both the creation-mode and the outline PrintDetection of one player, so
     * nothing of theirs stays in either static map; each remove returns null when the player had
     * no entry, and the null checks skip that case.
     */
    public static void removePlayer(UUID uuid) {
        PrintDetection printDetection = ShopCreate.mapShop.remove(uuid);
        if(printDetection != null) {printDetection.destroy();}
        printDetection = EliteShopCommands.to_print.remove(uuid);
        if(printDetection != null) {printDetection.destroy();}
    }
    /**
     * Each map's objects are destroyed before the map is cleared, because clearing first would
     * drop them without their destroy call.
     */
    public static void removeAll() {
        ShopCreate.mapShop.values().forEach(PrintDetection::destroy);
        ShopCreate.mapShop.clear();
        EliteShopCommands.to_print.values().forEach(PrintDetection::destroy);
        EliteShopCommands.to_print.clear();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get false, which makes Bukkit print the command's
        // usage text; every path past this point returns true.
        if (!(sender instanceof Player)) return false;
        Player player = (Player) sender;

        if (args.length == 1) { //RELOAD AND HELP
            // Reload accepts op as well as eliteshop.admin. Shop.activate is read before and after
            // the config reload. Shops are loaded only when the flag turns from false to true, and
            // cleared whenever it ends up false. When it stays true, the shops already loaded are
            // left as they are.
            if (args[0].equalsIgnoreCase("reload") && (player.isOp() || hasAdmin(player))) {
                boolean before = plugin.getConfig().getBoolean("Shop.activate", false);
                plugin.reloadConfig();
                plugin.reloadItems();
                plugin.getManagerYML().getInventoryConfirm().reload();
                boolean after = plugin.getConfig().getBoolean("Shop.activate", false);
                if(after && !before) {
                    plugin.getShopManager().load();
                }
                else if(!after){
                    plugin.getShopManager().clear();
                }
                player.sendMessage(MessagesTo.messageTitle);
                player.sendMessage(ChatColor.AQUA + "Items " + ChatColor.GREEN + "reloaded!");
                player.sendMessage(ChatColor.AQUA + "Config " + ChatColor.GREEN + "reloaded!");
                player.sendMessage(ChatColor.AQUA + "Inventory Confirm " + ChatColor.GREEN + "reloaded!");
                return true;
            } else if (args[0].equalsIgnoreCase("help")) {
                // Help has no permission check, so any player reaches it.
                plugin.getMessagesTo().helpCommand(player, label);
                return true;
            } else if (args[0].equalsIgnoreCase("list") && (player.hasPermission("eliteshop.create.shop") || hasAdmin(player) || player.hasPermission("eliteshop.remove.shop"))) { // List
                plugin.getMessagesTo().listShopName(player, EliteShop.getApi().getAllShopsNameByWorld(player.getWorld()));
                return true;
            } else if (args[0].equalsIgnoreCase("items")) {
                // When the items help helper returns false, control falls through to the unknown
                // command message at the end.
                if(plugin.getMessagesTo().helpAllCommandsItemShop(player, label)) {
                    return true;
                }
            }
        } else if (args.length == 2) { //one_argument
            if(args[0].equalsIgnoreCase("merge") && (player.hasPermission("eliteshop.merge") || hasAdmin(player))) { // MERGE
                if(args[1].equalsIgnoreCase("yml")) {
                    // Only the literal second word yml (any case) is acted on; any other value
                    // falls through to the unknown command message.
                    plugin.getEliteShopCustom().mergeYMLToMysql(player, PlayerJoin.asyncTask);
                    return true;
                }
            } else if (args[0].equalsIgnoreCase("add") && (player.hasPermission("eliteshop.create.shop") || hasAdmin(player))) {   //ADD
                // A player can have one shop in creation mode at a time, so a second add while the
                // first is still in mapShop is refused.
                PrintDetection locationShop = ShopCreate.mapShop.get(player.getUniqueId());
                if (locationShop != null) {
                    plugin.getMessagesTo().creatingShop(player);
                    return true;
                }
                String name = args[1];
                World world = player.getWorld();

                // Names are checked per world, so the same shop name may exist in another world.
                if (EliteShop.getApi().existShop(world, name)) {
                    plugin.getMessagesTo().nameShopExist(player, name);
                    return true;
                }
                locationShop = new PrintDetection(plugin, player, name, world);
                plugin.getMessagesTo().sendMessageModeShop(player);

                // It is this mapShop entry that blocks further add calls from the same player
                // until it is removed from the map.
                ShopCreate.mapShop.put(player.getUniqueId(), locationShop);
                TitlesNMS.sendTitle(player, plugin.getMessagesTo().getEditModeShop(), "");
                return true;
            } else if (args[0].equalsIgnoreCase("remove") && (player.hasPermission("eliteshop.remove.shop") || hasAdmin(player))) { // REMOVE
                String name = args[1];
                // removeShop gives its own feedback; when it returns false, the shown outlines are
                // left untouched.
                if (!plugin.getShopManager().removeShop(player, name)) {
                    return true;
                }
                // Drops every player's shown outline for this name in this world, not just the
                // sender's. removeIf removes entries during iteration without a
                // ConcurrentModificationException.
                to_print.values().removeIf( printDetection ->  {
                    if (printDetection.getCuboid().getNameShop().equals(name) && printDetection.getWorld() == player.getWorld()) {
                        printDetection.destroy();
                        return true;
                    }
                    return false;
                });
                return true;

            } else  if (args[0].equalsIgnoreCase("show") && (player.hasPermission("eliteshop.remove.shop") || hasAdmin(player) || player.hasPermission("eliteshop.create.shop"))) { // SHOW
                // Show works as a toggle: if the player already has any outline shown, that
                // outline is turned off and the name argument is ignored, even when it names a
                // different shop.
                PrintDetection printDetection = to_print.get(player.getUniqueId());
                String name = args[1];
                if(printDetection != null) {
                    printDetection.destroy();
                    to_print.remove(player.getUniqueId());
                    plugin.getMessagesTo().sendOff(player);
                    return true;
                }
                Cuboid shop = EliteShop.getApi().getShopByNameWorld(player.getWorld(),name);
                if(shop == null) {
                    plugin.getMessagesTo().notExist(player, name);
                    return true;
                }
                // Bukkit's midpoint changes the vector it is called on, so the corners are cloned
                // first to leave the shop's own vectors intact. For min (0,60,0) and max
                // (20,80,40), the centre is (10,70,20), so a player at (10,70,130) is 110 blocks
                // away and gets tooFarAway.
                Vector max = shop.getMax().clone(), min = shop.getMin().clone();
                Vector distance = max.midpoint(min);
                if(player.getLocation().toVector().distance(distance) > 100) {
                    plugin.getMessagesTo().tooFarAway(player);
                    return true;
                }
                // The outline is stored before it is drawn, so a later show, remove or
                // removePlayer can find and destroy it.
                printDetection = new PrintDetection(plugin, player, shop);
                to_print.put(player.getUniqueId(), printDetection);
                printDetection.printByVectors();
                plugin.getMessagesTo().sendOn(player);
                return true;
            } else  if (args[0].equalsIgnoreCase("tp") && (player.hasPermission("eliteshop.remove.shop") || hasAdmin(player) || player.hasPermission("eliteshop.create.shop"))) { // TP
                String name = args[1];
                World world = player.getWorld();
                Cuboid shop = EliteShop.getApi().getShopByNameWorld(world,name);
                if(shop == null) {
                    plugin.getMessagesTo().notExist(player, name);
                    return true;
                }
                Vector max = shop.getMax().clone(), min = shop.getMin().clone();
                // Teleports to the cuboid centre in the sender's current world; toLocation sets
                // yaw and pitch to zero, so the player's facing is reset.
                player.teleport(max.midpoint(min).toLocation(world));
                return true;
            } else if(args[0].equalsIgnoreCase("items") && args[1].equalsIgnoreCase("list") && ( hasAdmin(player) || player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.remove.item"))) {
                // A null set and an empty set both count as no items.
                Set<EliteItemShop> itms = EliteShop.getApi().getAllItemsShop();
                if(itms == null || itms.isEmpty()) {
                    plugin.getMessagesTo().notHaveItems(player);
                    return true;
                }
                plugin.getMessagesTo().getAllListItemShop(player, itms);
                return true;
            }
        } else if(args.length == 3) { //THREE
            if(args[0].equalsIgnoreCase("items")) {
            if(args[1].equalsIgnoreCase("get") && (player.hasPermission("eliteshop.create.item") || hasAdmin(player) || player.hasPermission("eliteshop.remove.item"))) {
                String name = args[2];
                // Get, add, edit and remove look the item up by name across all shops, so an item
                // name taken in any shop blocks add.
                EliteItemShop el = EliteShop.getApi().getItemFromAnyShop(name);
                if(el == null) {
                    plugin.getMessagesTo().noExistItemShop(player, name);
                    return true;
                }
                // addItem returns the stacks that did not fit. A non-empty result means part or
                // all of the item was not given, and only then is the full-inventory message sent.
                if(!player.getInventory().addItem(el.getItem()).isEmpty()) {
                    plugin.getMessagesTo().fullInv(player);
                }
                return true;
            } else if(args[1].equalsIgnoreCase("info") && (hasAdmin(player) || player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.remove.item"))) { //info
                String name = args[2];
                World world = player.getWorld();
                // Info takes a shop name in the current world, not an item name, and reports a
                // missing shop separately from a shop with no items.
                if (!EliteShop.getApi().existShop(world, name)) {
                    plugin.getMessagesTo().notExist(player, name);
                    return true;
                }
                Set<EliteItemShop> itms = EliteShop.getApi().getAllItemFromShop(world, name);
                if(itms == null || itms.isEmpty()) {
                    plugin.getMessagesTo().notHaveItemsThisShop(player, name);
                    return true;
                }
                plugin.getMessagesTo().getAllListItemShop(player, itms);
                return true;
            } else if(args[1].equalsIgnoreCase("add") && (player.hasPermission("eliteshop.create.item") || hasAdmin(player) )) { // ADD
                String name = args[2];
                EliteItemShop el = EliteShop.getApi().getItemFromAnyShop(name);
                // The held item is checked before the name, so an empty hand is reported even when
                // the name is already taken.
                ItemStack itemInHand = plugin.getChecker().getNMS().getItemInHand(player);
                if(itemInHand == null || itemInHand.getType() == Material.AIR) {
                    plugin.getMessagesTo().needItemInHand(player);
                    return true;
                }
                if(el != null) {
                    plugin.getMessagesTo().nameItemShopExist(player, name);
                    return true;
                }
                // Only the mode object is recorded here, keyed by player id; nothing about the new
                // item is stored through the API in this method.
                ModeIS furnitureItemShop = new ModeIS(itemInHand, name);
                ItemShopCreate.mapItemShop.put(player.getUniqueId(), furnitureItemShop);
                TitlesNMS.sendTitle(player, plugin.getMessagesTo().getAddMode(player), "");
                return true;
            } else if(args[1].equalsIgnoreCase("edit") && (player.hasPermission("eliteshop.create.item") || hasAdmin(player))) { //EDIT
                String name = args[2];
                EliteItemShop el = EliteShop.getApi().getItemFromAnyShop(name);
                if(el == null) {
                    plugin.getMessagesTo().noExistItemShop(player, name);
                    return true;
                }
                // Edit mode is built from the existing item rather than from what the player
                // holds.
                ModeIS furnitureItemShop = new ModeIS(el);
                ItemShopCreate.mapItemShop.put(player.getUniqueId(), furnitureItemShop);
                TitlesNMS.sendTitle(player, plugin.getMessagesTo().getEditMode(player), "");
                return true;
            } else if(args[1].equalsIgnoreCase("remove") && (player.hasPermission("eliteshop.remove.item") || hasAdmin(player))) {  // remove
                String name = args[2];
                EliteItemShop el = EliteShop.getApi().getItemFromAnyShop(name);
                if(el == null) {
                    plugin.getMessagesTo().noExistItemShop(player, name);
                    return true;
                }
                // The lookup above means a missing name gets noExistItemShop instead of reaching
                // removeItemShop.
                EliteShop.getApi().removeItemShop(name);
                plugin.getMessagesTo().sendDone(player);
                return true;
            }
          }
        }
        // Reached by every unmatched argument count, unknown subcommand or failed permission
        // check, so a player lacking permission sees the same text as for a typo. Returning true
        // keeps Bukkit from adding its usage line.
        player.sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.YELLOW + "Unknown command. Type " + ChatColor.AQUA + "/" + label +" help"+ ChatColor.YELLOW +" For help");
        return true;
    }
    /**
     * Holders of eliteshop.admin pass every permission check in onCommand.
     */
    private boolean hasAdmin(Player player) { // has admin
        return player.hasPermission("eliteshop.admin");
    }
}
