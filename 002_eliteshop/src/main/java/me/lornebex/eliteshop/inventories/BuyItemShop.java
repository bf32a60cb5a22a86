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

/**
 * Confirmation menu for buying one shop item. It is the holder of its own inventory, so click
 * handling can be routed to the instance that built the menu.
 */
public class BuyItemShop implements InventoryHolder {

    private final EliteShop plugin;
    private final ItemStack[] content;
    private final int size;
    private final String title;

    private final int pos_accept;
    private final int pos_refuse;
    private final Inventory inventory;
    private final Player player;
    private final EliteItemShop eliteItemShop;


    public BuyItemShop(EliteShop plugin, Player player, EliteItemShop eliteItemShop) {
        this.plugin = plugin;
        this.player = player;
        this.eliteItemShop = eliteItemShop;
        final FileConfiguration inventory_confirm = plugin.getManagerYML().getInventoryConfirm().get();
        // Bukkit requires the size to be a multiple of 9.
        size = inventory_confirm.getInt("Inventory.size", 9);
        title = MessagesTo.translateColor(player, inventory_confirm.getString("Inventory.title", "&bEliteShop confirm"));
        this.content = new ItemStack[size];

        final ConfigurationSection configurationSection = inventory_confirm.getConfigurationSection("Inventory.content");

        final String total = "Inventory.content";

        // The default of -1 matches no slot, so a button only reacts when its position is
        // configured.
        pos_accept = inventory_confirm.getInt("Inventory.pos_accept", -1);
        pos_refuse = inventory_confirm.getInt("Inventory.pos_refuse", -1);

        inventory = Bukkit.createInventory(this, size, title);

        // Without a content section, a single emerald block goes in slot 4, the middle of the
        // default 9-slot row.
        if (configurationSection == null) {
            content[4] = new ItemStack(Material.EMERALD_BLOCK);
            inventory.setContents(content);
            return;
        }

        // Each key is one item. An id takes precedence over material. Entries with neither, or
        // with a pos outside 0 to size-1, are skipped.
        configurationSection.getKeys(false).forEach(path -> {
            final String id = inventory_confirm.getString(total + "." + path + ".id");
            ItemStack itemId  = null;
            if (id != null) {
                try {
                    itemId = EliteItemShop.getItemByID(id);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            Material materialItem = null;
            if (itemId == null) {
                final String material = inventory_confirm.getString(total + "." + path + ".material");
                if (material != null) {
                    try {
                        // This needs the exact enum name, such as "EMERALD_BLOCK". An unknown name
                        // is logged and the entry is skipped.
                        materialItem = Material.valueOf(material);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
            if (itemId == null && materialItem == null) return;
            final int pos = inventory_confirm.getInt(total  + "." + path + ".pos", 4);
            if (pos >= size || pos < 0) return;

            // Id items are placed as they are. Amount, name, lore and custom-id only apply to
            // material entries.
            if (itemId != null) {
                content[pos] = itemId;
                return;
            }

            int amount = inventory_confirm.getInt(total  + "." + path + ".amount", 1);
            String customName = inventory_confirm.getString(total  + "." + path + ".display-name");
            List<String> lore = inventory_confirm.getStringList(total  + "." + path + ".lore");
            // This is 0 when the key is absent.
            int customId = inventory_confirm.getInt(total + "." + path + ".custom-id");

            // Clamped to 0..64, so 100 becomes 64, -3 becomes 1 and 0 stays 0.
            if (amount < 0) amount = 1;
            if (amount > 64) amount = 64;
            final ItemStack  itemMaterial = new ItemStack(materialItem, amount);
            final ItemMeta itemMeta = itemMaterial.getItemMeta();

            if (itemMeta != null) {
                if (customName != null) {
                    // Colour codes are translated before the EliteShop placeholders.
                    customName = MessagesTo.translateColor(player, customName);
                    customName = TranslateEF.translateEF(plugin, eliteItemShop, player, customName);
                    itemMeta.setDisplayName(customName);
                }

                if (!lore.isEmpty()) {
                    lore = MessagesTo.translateColor(player, lore);
                    final List<String> aux = new ArrayList<>();
                    for (String s : lore) {
                        aux.add(TranslateEF.translateEF(plugin, eliteItemShop, player, s));
                    }
                    itemMeta.setLore(aux);
                }

                // Custom model data is only set when the server version supports it.
                if (plugin.getChecker().getNMS().hasCustomModelData()) {
                    itemMeta.setCustomModelData(customId);
                }
            }

            itemMaterial.setItemMeta(itemMeta);

            content[pos] = itemMaterial;
        });

        inventory.setContents(content);
    }

    public void createInventory() {
        player.openInventory(inventory);
    }


    /**
     * Returns false only for a click in this menu, matched by its colour-stripped title. That
     * click is also cancelled here, so no item can be taken out.
     */
    private boolean isNoTheTitle(final InventoryClickEvent event) {
        if (title == null) return true;
        String t = MessagesTo.translateColor(player, title);
        t = ChatColor.stripColor(t);
        if (ChatColor.stripColor(event.getView().getTitle()).equals(t)) {
            event.setCancelled(true);
            return false;
        }
        return true;
    }

    private void giveItemShop(final Player player) {
        if (eliteItemShop == null) return;

        // A null result means the purchase did not complete. In that case no item, console message
        // or command follows.
        final ItemStack i = plugin.getEconomy().getItemIfComplete(player, eliteItemShop);
        if (i == null) return;
        // addItem returns what did not fit. If that is non-empty, the player is told and i is
        // dropped at their location.
        if (!player.getInventory().addItem(i).isEmpty()) {
            plugin.getMessagesTo().fullInventory(player);
            player.getWorld().dropItem(player.getLocation(), i);
        }

        final String messageConsole = plugin.getConfig().getString("Shop.send-message-console.message");
        if (messageConsole != null) {
            final String mex = TranslateEF.translateEF(plugin, eliteItemShop, player, messageConsole);
            Bukkit.getConsoleSender().sendMessage(mex);
        }

        final List<String> commands = eliteItemShop.getCommands();
        if (commands != null) {
            commands.forEach((c) -> {
                if (c == null || c.isEmpty()) return;
                // Words are split on single spaces. For "console give %ef-player% diamond", the
                // first word is dropped and the rest becomes "give Steve diamond".
                final String[] split = c.split(" ");
                // Commands prefixed with a "CONSOLE" word run from the console, the rest as the player
                if (split[0].toUpperCase().contains("CONSOLE")) {
                    String cmd = "";
                    for (int j = 1; j < split.length; j++) {
                        String s = split[j];
                        cmd += s + " ";
                    }
                    cmd = cmd.substring(0, cmd.length() - 1);
                    cmd = cmd.replaceAll("(?i)%ef-player%", player.getName());

                    // dispatchCommand expects the command without its leading slash.
                    if (cmd.charAt(0) == '/') cmd = cmd.substring(1);

                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
                } else {
                    // Player commands run as typed, without the %ef-player% replacement.
                    player.performCommand(c);
                }
            });
        }
    }

    public void handleMenu(final InventoryClickEvent event) {
        if (isNoTheTitle(event)) return;
        if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) return;
        // Shift-clicks are ignored. The event was already cancelled above.
        if (event.isShiftClick()) return;

        final Player playerClicked = (Player) event.getWhoClicked();

        if (event.getClickedInventory() == playerClicked.getInventory()) return;

        if (pos_accept == event.getSlot()) {

            // The reward goes to the player the menu was built for, not to the player read from
            // the event.
            this.giveItemShop(player);

            // Closing is deferred to the next tick because Bukkit does not allow closing an
            // inventory from inside its own click event.
            new BukkitRunnable() {
                @Override
                public void run() {
                    player.closeInventory();
                }
            }.runTask(plugin);

        } else if (pos_refuse == event.getSlot()) {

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
