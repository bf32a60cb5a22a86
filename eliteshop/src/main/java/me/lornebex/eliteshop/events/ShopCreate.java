/*
 * Runs a chat-driven shop-area setup. While a player's UUID is in mapShop, their chat lines are
 * hidden and read as commands that mark two corner blocks, preview the selection and save it
 * through the shop manager. The session ends on a successful save or on "q"; both destroy the
 * PrintDetection and remove the entry.
 */
package me.lornebex.eliteshop.events;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.classes.aboutshop.PrintDetection;
import me.lornebex.eliteshop.util.general.TitlesNMS;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ShopCreate implements Listener {

    EliteShop plugin;
    private final String version;
    /**
     * Session state per player; PlayerJoin also destroys and removes the entry when the player
     * quits.
     */
    public static Map<UUID, PrintDetection> mapShop = new ConcurrentHashMap<>();

    public ShopCreate(EliteShop plugin) {
        this.plugin = plugin;
        String aux;
        try {
            // Takes the fourth dot-separated part of the server class's package name. A shorter
            // package name throws, and the fixed fallback is used instead.
            aux = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        } catch (ArrayIndexOutOfBoundsException e) {
            aux = "v1_18";
        }
        version = aux;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        PrintDetection shopCreation = mapShop.get(player.getUniqueId());
        if (shopCreation == null) {
            return;
        }
        event.getRecipients().remove(player);
        event.setCancelled(true);

        String mes = event.getMessage();
        // The switch matches exact text, so "Save" or " q" are not commands and get the help
        // reply.
        switch (mes) {
            case "0":
                shopCreation.print();
                return;
            case "1":
                // The corner is the block under the one the player stands in. The confirmation is
                // sent only when setFirstBlock accepts it.
                if (shopCreation.setFirstBlock(getBlockBelow(player))) {
                    plugin.getMessagesTo().locationSaved(player, 1);
                }
                return;
            case "2":
                if (shopCreation.setSecondBlock(getBlockBelow(player))) {
                    plugin.getMessagesTo().locationSaved(player, 2);
                }
                return;
            case "help":
                plugin.getMessagesTo().sendMessageModeShop(player);
                return;
            case "save":
                // Both corners must be set before saving.
                if (!shopCreation.hasBoth()) {
                    plugin.getMessagesTo().creatingShop(player);
                    return;
                }
                // loadCuboid is called before getCuboid, whose shop name is then passed to
                // saveShop.
                shopCreation.loadCuboid();
                String nameShop = shopCreation.getCuboid().getNameShop();
                // If saveShop returns false, the session stays open so the player can change the
                // corners and try again.
                if (plugin.getShopManager().saveShop(shopCreation, player, nameShop)) {
                    shopCreation.destroy();
                    mapShop.remove(player.getUniqueId());
                    plugin.getMessagesTo().cleanChat(player);
                    TitlesNMS.closeTitle(player);
                    player.sendMessage(plugin.getMessagesTo().getSaved());
                }
                return;
            case "q":
                shopCreation.destroy();
                mapShop.remove(player.getUniqueId());
                TitlesNMS.closeTitle(player);
                plugin.getMessagesTo().cleanChat(player);
                return;
        }
        plugin.getMessagesTo().sendHelpModeShop(player);
    }

    /**
     * Returns the block directly beneath the block containing the player's location, which is the
     * one they are standing on.
     */
    private Block getBlockBelow(Player player) {
        return player.getLocation().getBlock().getRelative(BlockFace.DOWN);
    }

}
