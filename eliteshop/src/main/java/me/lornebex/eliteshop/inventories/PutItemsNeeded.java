/*
 * Runs a 54-slot chest menu in which a player builds a map from single-unit item stacks to the
 * amounts a shop mode needs. The constructor loads the map from itemShop, builds the menu with a
 * save button in slot 53, starts a per-tick redraw and schedules the menu to open. Click events
 * passed to handle change the map: shift-clicks in the player's own inventory add amounts, and
 * clicks in the menu show or remove entries. The save button hands the map to itemShop and closes
 * the menu.
 */
package me.lornebex.eliteshop.inventories;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.classes.aboutshop.creation.ModeIS;
import me.lornebex.eliteshop.util.general.MessagesTo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class PutItemsNeeded implements InventoryHolder {

    private final String title;
    private final EliteShop plugin;
    private Inventory inventory;
    private final Map<ItemStack, Integer> items;

    private int taskID;

    private final ModeIS itemShop;

    public PutItemsNeeded(EliteShop plugin, Player player, ModeIS itemShop) {
        this.plugin = plugin;
        this.itemShop = itemShop;
        // A null map from itemShop becomes an empty one, so every count starts at zero.
        items = itemShop.getItemsNeeded() == null ? new HashMap<>() : itemShop.getItemsNeeded();
        title = MessagesTo.translateColor(player, "&b[EliteShop] add items");
        // The title must be set before this call, because createInventory passes it to the new
        // inventory.
        this.createInventory(player);

    }

    public void createInventory(Player player) {

        // Six rows of 9 give 54 slots: slots 0–52 show the needed items and slot 53 holds the save
        // button.
        inventory = Bukkit.createInventory(this, 54, title);

        final ItemStack itemStack = new ItemStack(Material.EMERALD_BLOCK);
        final ItemMeta meta = itemStack.getItemMeta();

        meta.setDisplayName(ChatColor.GREEN + "Save");
        final List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "Click on an item: Get the needed amount");
        lore.add(ChatColor.GRAY + "SHIFT + Click on an item: Remove the item");
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.setLore(lore);
        // The enchantment is hidden by HIDE_ENCHANTS, so it only adds the glow effect to the
        // button.
        meta.addEnchant(Enchantment.DURABILITY, 1, true);
        itemStack.setItemMeta(meta);

        inventory.setItem(53, itemStack);

        this.update(player);

        // Opening is scheduled with runTask instead of happening at once inside the constructor.
        new BukkitRunnable() {
            @Override
            public void run() {
                player.openInventory(inventory);
            }
        }.runTask(plugin);

    }

    // Redraws the needed items every tick until the player leaves or closes this inventory
    private void update(final Player player) {
        // Runs every tick, starting after the deferred open, and draws up to 53 map keys into
        // slots 0–52. HashMap order is not fixed, so slots can shift. It stops once the player is
        // offline or has another inventory on top.
        taskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            try {
                int i = 0;
                for (ItemStack is : items.keySet()) {
                    if (i >= 53) break;
                    inventory.setItem(i, is);
                    i++;
                }
                if (!player.isOnline() || !player.getOpenInventory().getTopInventory().equals(inventory)) {
                    Bukkit.getScheduler().cancelTask(taskID);
                    return;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Bukkit.getScheduler().cancelTask(taskID);
            }
        }, 1L, 1L);
    }

    public void handle(final InventoryClickEvent event) {
        final String t = ChatColor.stripColor(title);
        // Titles are compared with colour codes stripped, and clicks in any other view are
        // ignored.
        if (!ChatColor.stripColor(event.getView().getTitle()).equals(t)) return;

        // Every click in this menu is cancelled, so items never move; only the map changes.
        event.setCancelled(true);

        final Player player = (Player) event.getWhoClicked();

        if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) return;

        // The key is a clone set to amount 1, so stack size never splits entries: shift-clicking
        // 16 stone and then 32 stone gives one key with count 48.
        ItemStack current = event.getCurrentItem().clone();
        final int amount = current.getAmount();
        current.setAmount(1);

        if (event.getClickedInventory() == player.getInventory()) {
            if (!event.isShiftClick()) {
                plugin.getMessagesTo().useShift(player);
                return;
            }
            int value = items.getOrDefault(current, 0);
            // Only a new key needs a free slot among 0–52; amounts for an existing key can always
            // be added.
            if (value == 0) {
                final ItemStack[] cont = inventory.getContents();
                boolean isFull = true;
                for (int i = 0; i < 53; i++) {
                    if (cont[i] == null) {
                        isFull = false;
                        break;
                    }
                }

                if (isFull) {
                    plugin.getMessagesTo().fullInv2(player);
                    return;
                }
            }

            value += amount;
            items.put(current, value);

        } else {
            // Slot 53 is the save button placed by createInventory.
            if (event.getSlot() == 53) {
                // Saving hands the whole map back to itemShop.
                itemShop.setItems_needed(items);

                plugin.getMessagesTo().sendMessageMode(player);
                player.sendMessage(plugin.getMessagesTo().getSaved());

                player.closeInventory();
            } else {
                if (event.isShiftClick()) {
                    // The key is removed from both the map and the menu, because the redraw only
                    // sets slots and never clears one left behind.
                    items.remove(current);
                    inventory.remove(current);
                } else {
                    player.sendMessage(ChatColor.YELLOW + "Amount: " + ChatColor.GRAY + items.get(current));
                }
            }
        }

    }

    @NotNull
    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
