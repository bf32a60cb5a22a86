/*
 * Builds and runs a confirmation menu for buying one shop item, laid out from the
 * inventory-confirm YAML config. The constructor reads size, title, accept and refuse slot lists
 * and each content entry into an ItemStack array, then copies that array into the inventory it
 * holds; createInventory opens it for the player. handleMenu receives click events, checks that
 * the view title matches, and sends accept clicks to giveItemShop, which charges through the
 * economy, hands over or drops the item, logs a console line and runs configured commands. Refuse
 * clicks, and accept clicks when close is set, close the menu on a later tick.
 */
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
    private final ItemStack [] content;
    private final int size;
    private String title;
    /**
     * Slots that count as accept or refuse clicks; an entry that is not a number is stored as -1.
     */
    private final ArrayList<Integer> pos_accept;
    private final ArrayList<Integer> pos_refuse;
    private final Inventory inventory;
    private final Player player;
    private final EliteItemShop eliteItemShop;
    /**
     * Read from Inventory.close and true when the key is absent.
     */
    private final boolean close;
    /**
     * Splits "Inventory.<which>" on commas, so "3,5" gives [3, 5]; a missing key gives an empty
     * list. Entries are not trimmed, so "3, 5" makes " 5" fail parsing and become -1.
     */
    private ArrayList<Integer> getPos(@NotNull FileConfiguration inventory_confirm,@NotNull String which) {
        String value = inventory_confirm.getString("Inventory."+ which);
        if (value==null) return new ArrayList<>();
        String[] values = value.split(",");
        ArrayList<Integer> positions = new ArrayList<>();
        for (String i: values) positions.add(parseString(i,which) );
        return positions;
    }
    /**
     * Returns -1 for any parse failure and prints a red console warning naming the config key and
     * the bad value.
     */
    private int parseString(String v,String path){
        try {
            return Integer.parseInt(v);
        }catch (Exception ignored){
            Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "["+"EliteShop"+"] " + ChatColor.RED + "The PATH value of " + path + " is not a number( value: " + v + " ).");
            return -1;
        }
    }
    public BuyItemShop(EliteShop plugin, Player player, EliteItemShop eliteItemShop){
        this.plugin = plugin;
        this.player = player;
        this.close = plugin.getManagerYML().getInventoryConfirm().get().getBoolean("Inventory.close",true);
        this.eliteItemShop=eliteItemShop;
        FileConfiguration inventory_confirm  = plugin.getManagerYML().getInventoryConfirm().get();
        // Defaults to 9 slots; content is sized the same, which is why every entry's pos is
        // checked against size before it is stored.
        this.size = inventory_confirm.getInt("Inventory.size",9);
        this.title = MessagesTo.translateColor(player,inventory_confirm.getString("Inventory.title","&bEliteShop confirm"));
        // Colors are translated first, then placeholders are filled; isNotTheTitle later compares
        // clicks against this final string.
        this.title = TranslateEF.translateEF(plugin,eliteItemShop,player,title);
        this.content = new ItemStack[size];
        ConfigurationSection configurationSection = inventory_confirm.getConfigurationSection("Inventory.content");
        String total = "Inventory.content";
        this.pos_accept = getPos(inventory_confirm,"pos_accept");
        this.pos_refuse = getPos(inventory_confirm,"pos_refuse");
        // The inventory is created empty with this object as its holder; it is filled only by
        // setContents at the end of the constructor.
        this.inventory = Bukkit.createInventory(this,size,title);
        // Without a content section the menu gets just an emerald block in slot 4 and the rest of
        // the setup is skipped.
        if (configurationSection==null) {
            content[4]=new ItemStack(Material.EMERALD_BLOCK);
            inventory.setContents(content);
            return;
        }
        // Each top-level key under Inventory.content is one entry. Its pos defaults to 4 and its
        // amount to 1; the amount is clamped so 100 becomes 64 and -3 becomes 1, while 0 is kept.
        configurationSection.getKeys(false).forEach(path -> {
            boolean item_to_buy = inventory_confirm.getBoolean(total+"."+path+".item_to_buy");
            int pos = inventory_confirm.getInt(total+"."+path+".pos",4),amount = inventory_confirm.getInt(total+"."+path+".amount",1);
            if(amount<0) amount=1;
            if (amount>64) amount=64;
            String customName = inventory_confirm.getString(total+"."+path+".display-name");
            if (customName!=null){
                // Colors and placeholders are applied to the display name once here, before either
                // branch uses it.
                customName = MessagesTo.translateColor(player,customName);
                customName = TranslateEF.translateEF(plugin,eliteItemShop,player,customName);
            }
            List<String> lore = inventory_confirm.getStringList(total+"."+path+".lore");
            // Entries flagged item_to_buy show a copy of the item being bought, preferring the
            // item to give when one is set.
            if(item_to_buy){
                // Entries whose pos falls outside 0..size-1 are dropped without a message.
                if (pos < size && pos>=0){
                    ItemStack elItem;
                    // The shop's stack is cloned so setting the name, lore and amount below
                    // changes only the menu copy.
                    if (eliteItemShop.getItemToGive()!=null && eliteItemShop.getItemToGive().item!=null){
                        elItem= eliteItemShop.getItemToGive().item.clone();
                    }else elItem=eliteItemShop.getItem().clone();
                    ItemMeta laMeta = elItem.getItemMeta();
                    if (laMeta!=null){
                        if (customName!=null) laMeta.setDisplayName(customName);
                        if (!lore.isEmpty()){
                            // Lore lines get color translation as a whole list, then placeholder
                            // translation one line at a time.
                            lore=MessagesTo.translateColor(player,lore);
                            List<String> aux = new ArrayList<>();
                            for (String s:lore) aux.add(TranslateEF.translateEF(plugin,eliteItemShop,player,s));
                            laMeta.setLore(aux);
                        }
                    }
                    elItem.setItemMeta(laMeta);
                    elItem.setAmount(amount);
                    content[pos]=elItem;
                }
            }else {
                // Other entries first try an item looked up by id; any exception is printed and
                // the code falls back to the material name, which Material.valueOf needs as an
                // exact enum name such as "STONE". If both fail the entry is skipped.
                String id = inventory_confirm.getString(total+"."+path+".id");
                ItemStack itemId=null;
                if (id!=null){
                    try {
                        itemId = EliteItemShop.getItemByID(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Material materialItem=null;
                if (itemId==null){
                    String material = inventory_confirm.getString(total+"."+path+".material");
                    if (material!=null){
                        try {
                            materialItem=Material.valueOf(material);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                if ((itemId!=null || materialItem != null ) && pos<size && pos>=0){
                    if (itemId!=null){//item
                        ItemMeta itemMeta = itemId.getItemMeta();
                        if (itemMeta!=null){
                            if (customName!=null) itemMeta.setDisplayName(customName);
                            if (!lore.isEmpty()) {
                                lore=MessagesTo.translateColor(player,lore);
                                List<String> aux = new ArrayList<>();
                                for (String s:lore) aux.add(TranslateEF.translateEF(plugin,eliteItemShop,player,s));
                                itemMeta.setLore(aux);
                            }
                            itemId.setItemMeta(itemMeta);
                        }
                        itemId.setAmount(amount);
                        content[pos]=itemId;
                    }else {//material
                        // custom-id defaults to 0 and is set as custom model data only when the
                        // server checker reports support for it.
                        int customId=inventory_confirm.getInt(total+"."+path+".custom-id");
                        ItemStack itemMaterial = new ItemStack(materialItem,amount);
                        ItemMeta itemMeta = itemMaterial.getItemMeta();
                        if (itemMeta!=null){
                            if (customName!=null){
                                customName = MessagesTo.translateColor(player,customName);
                                customName = TranslateEF.translateEF(plugin,eliteItemShop,player,customName);
                                itemMeta.setDisplayName(customName);
                            }
                            if (!lore.isEmpty()) {
                                lore=MessagesTo.translateColor(player,lore);
                                List<String> aux = new ArrayList<>();
                                for (String s:lore) aux.add(TranslateEF.translateEF(plugin,eliteItemShop,player,s));
                                itemMeta.setLore(aux);
                            }
                            if (plugin.getChecker().getNMS().hasCustomModelData()) itemMeta.setCustomModelData(customId);
                        }
                        itemMaterial.setItemMeta(itemMeta);
                        content[pos]=itemMaterial;
                    }
                }
            }
        });
        // Slots left null in the array stay empty in the menu.
        inventory.setContents(content);
    }
    /**
     * Opens the inventory the constructor already filled; nothing is rebuilt here.
     */
    public void createInventory() {
        player.openInventory(inventory);
    }

    /**
     * Compares titles with color codes stripped from both sides. A match cancels the click, which
     * stops items being moved out of the menu, and returns false; a null title makes every click
     * count as foreign.
     */
    private boolean isNotTheTitle(InventoryClickEvent event) {
        if (title==null) return true;
        String t = MessagesTo.translateColor(player,title);
        t=ChatColor.stripColor(t);
        if (ChatColor.stripColor(event.getView().getTitle()).equals(t)){
            event.setCancelled(true);
            return false;
        }
        return true;
    }

    /**
     * getItemIfComplete yields the stack to give, and a null result ends the purchase with nothing
     * given, logged or run.
     */
    private void giveItemShop(Player player){
        if (eliteItemShop==null) return;
        ItemStack i = plugin.getEconomy().getItemIfComplete(player,eliteItemShop);
        if (i==null) return;
        //give item
        if(!player.getInventory().addItem(i).isEmpty()){
            //if inventory is full then drop item
            plugin.getMessagesTo().fullInventory(player);
            player.getWorld().dropItem(player.getLocation(),i);
        }
        //send message console
        String messageConsole = plugin.getConfig().getString("Shop.send-message-console.message");
        if (messageConsole!=null){
            messageConsole = TranslateEF.translateEF(plugin,eliteItemShop,player,messageConsole);
            Bukkit.getConsoleSender().sendMessage(messageConsole);
        }

        // A command whose first word contains CONSOLE in any case runs from the console: the rest
        // of the words are rejoined with single spaces, %ef-player% is replaced in any case and a
        // leading slash removed, so "console /give %ef-player% diamond 1" becomes "give Steve
        // diamond 1". Other commands run as the player without replacement.
        List<String> commands = eliteItemShop.getCommands();
        if (commands!=null) {
            commands.forEach(c -> {
                if (c!=null && !c.isEmpty()){
                    String[] split = c.split(" ");
                    if (split[0].toUpperCase().contains("CONSOLE")){
                        c="";
                        for (int j = 1; j < split.length; j++) {
                            String s = split[j];
                            c+=s+" ";
                        }
                        c=c.substring(0,c.length()-1);
                        c = c.replaceAll("(?i)%ef-player%",player.getName());
                        if (c.charAt(0)=='/') c=c.substring(1);

                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(),c);
                    }else player.performCommand(c);
                }
            });
        }

    }
    /**
     * Checks run in order: title match (which also cancels the click), empty or air slot, shift
     * click, then clicks inside the player's own inventory. Only then is the slot matched against
     * the accept and refuse lists; giving uses the stored player.
     */
    public void handleMenu(InventoryClickEvent event) {
        if (isNotTheTitle(event)) return;
        if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) return;
        if (event.isShiftClick()) return;
        Player playerClicked = (Player) event.getWhoClicked();
        if (event.getClickedInventory()==playerClicked.getInventory()) return;
        //accept
        if (pos_accept.contains(event.getSlot())){
            giveItemShop(player);
            if (close){
                // Closing is deferred with runTask to a later server tick instead of being done
                // inside the click handler.
                new BukkitRunnable(){@Override public void run(){player.closeInventory();}}.runTask(plugin);
            }
        }else if (pos_refuse.contains(event.getSlot())){//refuse
            new BukkitRunnable(){@Override public void run(){player.closeInventory();}}.runTask(plugin);
        }

    }
    /**
     * Returns the menu built in the constructor, the same instance passed as holder to
     * createInventory.
     */
    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }
}
