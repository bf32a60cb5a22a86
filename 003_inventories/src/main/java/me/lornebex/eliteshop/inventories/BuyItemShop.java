package me.lornebex.eliteshop.inventories;

import java.util.ArrayList;
import java.util.List;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.classes.aboutshop.TranslateEF;
import me.lornebex.eliteshop.util.classes.EliteItemShop;
import me.lornebex.eliteshop.util.general.MessagesTo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class BuyItemShop implements InventoryHolder {

    private final EliteShop plugin;
    private final ItemStack[] content;
    private final int size;
    private final String title;
    private final ArrayList<Integer> pos_accept;
    private final ArrayList<Integer> pos_refuse;
    private final Inventory inventory;
    private final Player player;
    private final EliteItemShop eliteItemShop;


    /**
     * Reads a comma-separated slot list from Inventory.<which>. A missing key gives an empty list,
     * so no slot matches it.
     */
    private ArrayList<Integer> getPos(FileConfiguration inventory_confirm, String which) {
        String value = inventory_confirm.getString("Inventory." + which);
        if (value == null)
            return new ArrayList<>();
        // Entries are split on "," alone, so "1, 2" yields 1 and -1, because " 2" does not parse.
        String[] values = value.split(",");
        ArrayList<Integer> sol = new ArrayList<>();
        for (String i : values) {
            sol.add(parseString(i, which));
        }
        return sol;
    }

    /**
     * A value that is not a number is reported to the console and becomes -1.
     */
    private int parseString(String v, String path) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RED +
                    "The PATH value of " + path + " is not a number( value: " + v + " ).");
            return -1;
        }
    }


    /**
     * Builds the confirm menu from the inventory-confirm file. The holder is this object, so click
     * handling can find its way back here. Pos defaults to 4 and size defaults to 9.
     */
    public BuyItemShop(EliteShop plugin, Player player, EliteItemShop eliteItemShop) {
        this.plugin = plugin;
        this.player = player;
        this.eliteItemShop = eliteItemShop;

        /*** Create inventory ***/

        FileConfiguration inventory_confirm = plugin.getManagerYML().getInventoryConfirm().get();
        size = inventory_confirm.getInt("Inventory.size", 9);
        this.title = MessagesTo.translateColor(player,
                inventory_confirm.getString("Inventory.title", "&bEliteShop confirm"));
        content = new ItemStack[size];
        ConfigurationSection configurationSection = inventory_confirm.getConfigurationSection("Inventory.content");
        String total = "Inventory.content";
        this.pos_accept = getPos(inventory_confirm, "pos_accept");
        this.pos_refuse = getPos(inventory_confirm, "pos_refuse");

        inventory = Bukkit.createInventory(this, size, title);

        if (configurationSection == null) {
            // This fallback writes slot 4, so it needs a size of at least 5.
            content[4] = new ItemStack(Material.EMERALD_BLOCK);
            inventory.setContents(content);
            return;
        }


        configurationSection.getKeys(false).forEach(path -> {
            boolean item_to_but = inventory_confirm.getBoolean(total + "." + path + ".item_to_buy");
            int pos = inventory_confirm.getInt(total + "." + path + ".pos", 4);
            int amount = inventory_confirm.getInt(total + "." + path + ".amount", 1);
            // Negative amounts become 1 and anything above 64 becomes 64, but 0 is kept as is.
            if (amount < 0)
                amount = 1;
            if (amount > 64)
                amount = 64;
            String customName = inventory_confirm.getString(total + "." + path + ".display-name");
            if (customName != null) {
                customName = MessagesTo.translateColor(player, customName);
                customName = TranslateEF.translateEF(plugin, eliteItemShop, player, customName);
            }
            List<String> lore = inventory_confirm.getStringList(total + "." + path + ".lore");
            if (item_to_but) {
                // Item-to-buy entries outside 0..size-1 are dropped silently.
                if (pos < size && pos >= 0) {
                    ItemStack elItem;
                    // The confirm preview shows the item that will be given when there is one, and
                    // otherwise the shop's display item.
                    if (eliteItemShop.getItemToGive() != null) {
                        elItem = eliteItemShop.getItemToGive().item;
                    } else {
                        elItem = eliteItemShop.getItem();
                    }
                    ItemMeta laMeta = elItem.getItemMeta();
                    if (laMeta != null) {
                        if (customName != null) {
                            laMeta.setDisplayName(customName);
                        }
                        if (!lore.isEmpty()) {
                            lore = MessagesTo.translateColor(player, lore);
                            List<String> aux = new ArrayList<>();
                            for (String s : lore) {
                                aux.add(TranslateEF.translateEF(plugin, eliteItemShop, player, s));
                            }
                            laMeta.setLore(aux);
                        }
                    }
                    elItem.setItemMeta(laMeta);
                    elItem.setAmount(amount);
                    content[pos] = elItem;
                }
            } else {
                // An id takes priority over a material. The material is tried only when there is
                // no id, the lookup fails, or it returns null. Entries with neither are skipped.
                String id = inventory_confirm.getString(total + "." + path + ".id");
                ItemStack itemId = null;
                if (id != null) {
                    try {
                        itemId = EliteItemShop.getItemByID(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Material materialItem = null;
                if (itemId == null) {
                    String material = inventory_confirm.getString(total + "." + path + ".material");
                    if (material != null) {
                        try {
                            materialItem = Material.valueOf(material);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (itemId == null && materialItem == null) {
                    return;
                }
                if (!(pos < size && pos >= 0)) {
                    return;
                }
                if (itemId != null) {
                    ItemMeta itemMeta = itemId.getItemMeta();
                    if (itemMeta != null) {
                        if (customName != null) {
                            itemMeta.setDisplayName(customName);
                        }
                        if (!lore.isEmpty()) {
                            lore = MessagesTo.translateColor(player, lore);
                            List<String> aux = new ArrayList<>();
                            for (String s : lore) {
                                aux.add(TranslateEF.translateEF(plugin, eliteItemShop, player, s));
                            }
                            itemMeta.setLore(aux);
                        }
                        itemId.setItemMeta(itemMeta);
                    }
                    itemId.setAmount(amount);
                    content[pos] = itemId;
                } else {
                    // This defaults to 0 when unset and is applied only when the server supports
                    // custom model data.
                    int customId = inventory_confirm.getInt(total + "." + path + ".custom-id");
                    ItemStack itemMaterial = new ItemStack(materialItem, amount);
                    ItemMeta itemMeta = itemMaterial.getItemMeta();

                    if (itemMeta != null) {
                        if (customName != null) {
                            customName = MessagesTo.translateColor(player, customName);
                            customName = TranslateEF.translateEF(plugin, eliteItemShop, player, customName);
                            itemMeta.setDisplayName(customName);
                        }
                        if (!lore.isEmpty()) {
                            lore = MessagesTo.translateColor(player, lore);
                            List<String> aux = new ArrayList<>();
                            for (String s : lore) {
                                aux.add(TranslateEF.translateEF(plugin, eliteItemShop, player, s));
                            }
                            itemMeta.setLore(aux);
                        }
                        if (plugin.getChecker().getNMS().hasCustomModelData()) {
                            itemMeta.setCustomModelData(customId);
                        }
                    }
                    itemMaterial.setItemMeta(itemMeta);
                    content[pos] = itemMaterial;
                }

            }

        });
        // Slots that no entry filled stay empty.
        inventory.setContents(content);
    }

    public void createInventory() {
        player.openInventory(inventory);
    }

    /**
     * Returns true when the click does not belong to this menu.
     */
    private boolean isNoTheTitle(InventoryClickEvent event) {
        if (title == null) {
            return true;
        }
        String t = MessagesTo.translateColor(player, title);
        t = ChatColor.stripColor(t);

        // Menus are matched by color-stripped title. The click is cancelled here, before any other
        // check, so nothing can be taken from or put into this menu.
        if (ChatColor.stripColor(event.getView().getTitle()).equals(t)) {
            event.setCancelled(true);
            return false;
        }
        return true;
    }

    private void giveItemShop(Player player) {
        if (eliteItemShop == null) {
            return;
        }
        // A null result means the purchase did not go through, so nothing is given and no messages
        // or commands run.
        ItemStack i = plugin.getEconomy().getItemIfComplete(player, eliteItemShop);
        if (i == null)
            return;
        // Give item to player
        if (!player.getInventory().addItem(i).isEmpty()) {
            plugin.getMessagesTo().fullInventory(player);
            player.getWorld().dropItem(player.getLocation(), i);
        }
        // Send console message
        String messageConsole = plugin.getConfig().getString("Shop.send-message-console.message");
        if (messageConsole != null) {
            messageConsole = TranslateEF.translateEF(plugin, eliteItemShop, player, messageConsole);
            Bukkit.getConsoleSender().sendMessage(messageConsole);
        }
        // Send commands
        List<String> commands = eliteItemShop.getCommands();

        if (commands != null) {
            commands.forEach(c -> {
                if (c == null || c.isEmpty()) {
                    return;
                }
                String[] split = c.split(" ");
                // A first word containing "console" in any case runs the rest as console, e.g.
                // "console /give %ef-player% diamond" becomes "give Steve diamond" for player
                // Steve. Other commands run as the player, with no placeholder replacement.
                if (split[0].toUpperCase().contains("CONSOLE")) {
                    c = "";
                    for (int j = 1; j < split.length; j++) {
                        String s = split[j];
                        c += s + " ";
                    }
                    c = c.substring(0, c.length() - 1);
                    c = c.replaceAll("(?i)%ef-player%", player.getName());
                    if (c.charAt(0) == '/')
                        c = c.substring(1);
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), c);
                } else {
                    player.performCommand(c);
                }
            });
        }

    }

    /**
     * The order matters: the title check cancels the click first. After that, clicks on empty
     * slots, shift-clicks and clicks in the player's own inventory are ignored.
     */
    public void handleMenu(InventoryClickEvent event) {
        if (isNoTheTitle(event)) {
            return;
        }
        if (event.getCurrentItem() == null)
            return;
        if (event.getCurrentItem().getType() == Material.AIR)
            return;

        if (event.isShiftClick()) {
            return;
        }

        Player playerClicked = (Player) event.getWhoClicked();
        if (event.getClickedInventory() == playerClicked.getInventory()) {
            return;
        }

        // Accept shop item
        if (pos_accept.contains(event.getSlot())) {
            // The item goes to the player this menu was built for, not to the clicking player.
            giveItemShop(player);
            // Closing is put off to the next tick because Bukkit does not support closing an
            // inventory inside its own click event.
            new BukkitRunnable() {
                @Override
                public void run() {
                    player.closeInventory();
                }
            }.runTask(plugin);

        } else if (pos_refuse.contains(event.getSlot())) {
            new BukkitRunnable() {
                @Override
                public void run() {
                    player.closeInventory();
                }
            }.runTask(plugin);
        }
    }

    @NotNull
    @Override
    public Inventory getInventory() {
        return inventory;
    }

}
