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
     * Reads a comma-separated slot list, so "0,1,2" gives [0,1,2]. An entry that is not a number,
     * including one with a space such as " 2", becomes -1 and never matches a slot. A missing key
     * gives an empty list, which makes that action unreachable.
     */
    private ArrayList<Integer> getPos(FileConfiguration inventory_confirm, String which) {
        String v = inventory_confirm.getString("Inventory." + which);
        if(v==null) return new ArrayList<>();
        String[] values = v.split(",");
        ArrayList<Integer> sol = new ArrayList<>();
        for (String i: values) sol.add(parseString(i, which));
        return sol;
    }

    private int parseString(String v, String path) {
        try{
            return Integer.parseInt(v);
        }catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[" + "EliteShop" + "] " + ChatColor.RED + "The PATH value of " + path  + " is not a number( value: " +v + " ).");
            return -1;
        }
    }
    public BuyItemShop(EliteShop plugin, Player player, EliteItemShop eliteItemShop) {
        this.plugin = plugin;
        this.player = player;
        this.eliteItemShop = eliteItemShop;
        FileConfiguration inventory_confirm = plugin.getManagerYML().getInventoryConfirm().get();
        // This becomes the size of the created inventory, so it must be a size Bukkit accepts,
        // such as a multiple of 9.
        this.size = inventory_confirm.getInt("Inventory.size", 9);
        this.title = MessagesTo.translateColor(player, inventory_confirm.getString("Inventory.title", "&bEliteShop confirm"));
        this.content = new ItemStack[size];
        ConfigurationSection configurationSection = inventory_confirm.getConfigurationSection("Inventory.content");
        String total = "Inventory.content";
        this.pos_accept =  getPos(inventory_confirm, "pos_accept");
        this.pos_refuse =  getPos(inventory_confirm, "pos_refuse");
        // This object is the inventory's holder, so getInventory returns this same menu and a
        // click listener can route events back here.
        this.inventory = Bukkit.createInventory(this, size, title);
        if(configurationSection == null) {


            // Without a content section, only slot 4 is filled, so size must be at least 5 here.
            this.content[4] = new ItemStack(Material.EMERALD_BLOCK);
            this.inventory.setContents(content);
            return;
        }
        configurationSection.getKeys(false).forEach(path ->{
            String id = inventory_confirm.getString(total + "." + path + ".id");
            ItemStack itemId = null;
            if(id != null)
                try {
                    itemId = EliteItemShop.getItemByID(id);
                }catch (Exception e){
                    e.printStackTrace();
                }

            Material materialItem = null;
            // An id that resolves to an item takes precedence, and material is read only when it
            // does not.
            if(itemId == null) {
                String material = inventory_confirm.getString(total + "." + path + ".material");
                if (material != null) try {materialItem = Material.valueOf(material);}catch (Exception e) {e.printStackTrace();}
            }
            if(itemId == null && materialItem == null) return;
            int pos = inventory_confirm.getInt(total + "." + path + ".pos", 4);
            // Entries pointing outside the inventory are skipped; the position defaults to 4.
            if(pos >= size||pos < 0) return;
            int amount = inventory_confirm.getInt(total + "." + path + ".amount", 1);
            // Negative amounts become 1 and values above 64 become 64, while 0 passes through
            // unchanged.
            if(amount < 0) amount = 1;
            if(amount > 64) amount = 64;

            String customName = inventory_confirm.getString(total + "." + path + ".display-name");
            List<String> lore = inventory_confirm.getStringList(total + "." + path + ".lore");
            if(itemId != null) {
                ItemMeta itemMeta = itemId.getItemMeta();
                if(itemMeta != null) {
                    if (customName != null) {
                        customName = MessagesTo.translateColor(player, customName);
                        customName = TranslateEF.translateEF(plugin, eliteItemShop, player, customName);
                        itemMeta.setDisplayName(customName);
                    }
                    if(!lore.isEmpty()) {
                        lore = MessagesTo.translateColor(player, lore);
                        List<String> aux = new ArrayList<>();
                        for(String s: lore) aux.add(TranslateEF.translateEF(plugin, eliteItemShop, player, s));
                        itemMeta.setLore(aux);
                    }
                    itemId.setItemMeta(itemMeta);
                }
                itemId.setAmount(amount);
                content[pos] = itemId;
                return;
            }

            // A missing custom-id reads as 0, and it is applied only when custom model data is
            // supported.
            int customId = inventory_confirm.getInt(total + "." + path + ".custom-id");
            ItemStack itemMaterial = new ItemStack(materialItem, amount);
            ItemMeta itemMeta = itemMaterial.getItemMeta();
            if(itemMeta != null) {
                if (customName != null) {
                    customName = MessagesTo.translateColor(player, customName);
                    customName = TranslateEF.translateEF(plugin, eliteItemShop, player, customName);
                    itemMeta.setDisplayName(customName);
                }
                if(!lore.isEmpty()) {
                    lore = MessagesTo.translateColor(player, lore);
                    List<String> aux = new ArrayList<>();
                    for(String s: lore) aux.add(TranslateEF.translateEF(plugin, eliteItemShop, player, s));
                    itemMeta.setLore(aux);
                }
                if(plugin.getChecker().getNMS().hasCustomModelData()){
                    itemMeta.setCustomModelData(customId);
                }
            }
            itemMaterial.setItemMeta(itemMeta);
            content[pos] = itemMaterial;
        });
        this.inventory.setContents(content);
    }

    public void createInventory() {
        player.openInventory(inventory);
    }

    /**
     * Returns true when the clicked view is not this menu. Titles are compared with colours
     * stripped, and a match cancels the click so no item can be moved.
     */
    private boolean isNoTheTitle(InventoryClickEvent event) {
        if(title == null) return true;
        String t = MessagesTo.translateColor(player, title);
        t = ChatColor.stripColor(t);
        if(ChatColor.stripColor(event.getView().getTitle()).equals(t)) {
            event.setCancelled(true);
            return false;
        }
        return true;
    }

    private void giveItemShop(Player player) {
        if(eliteItemShop == null) return;
        // A null result means the purchase did not go through, so no item, message or command
        // follows.
        ItemStack i = plugin.getEconomy().getItemIfComplete(player, eliteItemShop);
        if(i == null) return;


        if(!player.getInventory().addItem(i).isEmpty()) {
            plugin.getMessagesTo().fullInventory(player);
            player.getWorld().dropItem(player.getLocation(), i);
        }
        String messageConsole = plugin.getConfig().getString("Shop.send-message-console.message");
        if(messageConsole != null) {
            messageConsole = TranslateEF.translateEF(plugin, eliteItemShop, player, messageConsole);
            Bukkit.getConsoleSender().sendMessage(messageConsole);
        }
        List<String> commands = eliteItemShop.getCommands();
        if(commands == null) return;
        commands.forEach(c->{
            if(c == null) return;
            if(c.isEmpty()) return;
            String[] split = c.split(" ");
            // If the first word contains CONSOLE in any case, the remaining words run from the
            // console with %ef-player% replaced. For example, "console give %ef-player% diamond"
            // becomes "give Steve diamond". Any other command runs as the player, unchanged.
            if(split[0].toUpperCase().contains("CONSOLE")) {
                c = "";
                for (int j = 1; j < split.length; j++) {
                    String s = split[j];
                    c += s + " ";
                }
                c = c.substring(0,c.length()-1);
                c = c.replaceAll("(?i)%ef-player%", player.getName());
                if(c.charAt(0) == '/') c = c.substring(1);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), c);
            }else {

                 player.performCommand(c);
            }
        });
    }

    public void handleMenu(InventoryClickEvent event) {
        if(isNoTheTitle(event)) return;

        if(event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR || event.isShiftClick()) return;
        Player playerClicked = (Player) event.getWhoClicked();
        // Only slots in the top menu count, because a slot index in the player's own inventory
        // could collide with an accept or refuse slot.
        if(event.getClickedInventory() == playerClicked.getInventory()) return;

        if(pos_accept.contains(event.getSlot())) {

            // The item goes to the player this menu was built for, not to playerClicked.
            giveItemShop(player);

            // The close is deferred to the next server tick instead of being done inside the click
            // event.
            new BukkitRunnable(){
                    public void run(){
                        player.closeInventory();
                    }
                }.runTask(plugin);

        }else if(pos_refuse.contains(event.getSlot())) {

            new BukkitRunnable(){
                public void run(){
                    player.closeInventory();
                }
            }.runTask(plugin);
        }
    }

    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }
}
