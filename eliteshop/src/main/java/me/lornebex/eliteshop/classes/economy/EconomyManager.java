/*
 * Picks one currency back end from the config and runs a shop purchase against it. The constructor
 * reads Shop.price-type, maps it through PriceType.translate and builds the matching economy class
 * once. getItemIfComplete checks money, player level, permissions and required items in that
 * order, stopping at the first failure. It then takes the items, charges the price and returns the
 * stack to hand out, or null on any failure.
 */
package me.lornebex.eliteshop.classes.economy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.classes.aboutshop.TranslateEF;
import me.lornebex.eliteshop.util.classes.EliteItemShop;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EconomyManager {

    private final EliteShop plugin;

    private final EconomyInterface economy;

    private final PriceType priceType;

    public EconomyManager(EliteShop plugin){
        this.plugin = plugin;
        // A missing key gives VAULT; the upper-casing does not change the result, since translate
        // ignores case.
        String value = plugin.getConfig().getString("Shop.price-type", "VAULT");
        priceType = PriceType.translate(value.toUpperCase());
        economy = setupEconomy();
    }

    private EconomyInterface setupEconomy(){
        if(priceType == PriceType.VAULT){
            return new EconomyVault(plugin);
        }
        else if(priceType == PriceType.PLAYERPOINTS){
            return new EconomyPlayerPoints(plugin);
        }
        else if(priceType == PriceType.GRINGOTTS){
            return new EconomyGringotts(plugin);
        }
        else if(priceType == PriceType.ROYALE_ECONOMY){
            return new EconomyRoyaleEconomy(plugin);
        }
        else if(priceType == PriceType.ELEMENTALGEMS){
            return new EconomyElementalGems(plugin);
        }
        else if(priceType == PriceType.GEMSECONOMY){
            return new EconomyGemsEconomy(plugin);
        }
        // Fallback branch, so economy is never null after construction.
        return new EconomyVault(plugin);
    }

    public ItemStack getItemIfComplete(Player player, EliteItemShop itemShop){
        if(itemShop == null){
            return null;
        }

        double price = itemShop.getPrice();
        // Balance, level and permission failures all send this same message, translated for this
        // item and player, and only when one is configured.
        String message_no_have = itemShop.getMessageNoRequired();

        //Money
        if(!economy.hasMoney(player,price)){
            if(message_no_have != null){
                message_no_have = TranslateEF.translateEF(plugin,itemShop,player,message_no_have);
                player.sendMessage(message_no_have);
            }
            return null;
        }

        //Level
        int level = itemShop.getLevel();
        if(level > player.getLevel()){
            if(message_no_have != null){
                message_no_have = TranslateEF.translateEF(plugin,itemShop,player,message_no_have);
                player.sendMessage(message_no_have);
            }
            return null;
        }

        //Permissions
        List<String> per = itemShop.getPermissions();
        if(per != null){
            for(String m : per){
                if(!player.hasPermission(m)){
                    if(message_no_have != null){
                        message_no_have = TranslateEF.translateEF(plugin,itemShop,player,message_no_have);
                        player.sendMessage(message_no_have);
                    }
                    return null;
                }
            }
        }

        //Items Needed
        Map<ItemStack, Integer> items_needed = itemShop.getItemsNeeded();
        if(items_needed != null){
            // Works on clones of every slot, with null for empty or air, so a failed requirement
            // returns before anything in the real inventory changes; list positions match
            // inventory slots for the write-back below.
            List<ItemStack> player_inventory = new ArrayList<>();
            for(ItemStack i : player.getInventory().getContents()){
                if(i != null && i.getType() != Material.AIR) {
                    player_inventory.add(i.clone());
                }
                else {
                    player_inventory.add(null);
                }
            }

            boolean enough = false;
            for(Map.Entry < ItemStack, Integer > entry : items_needed.entrySet()) {
                ItemStack k = entry.getKey();
                int v = entry.getValue();
                if(k != null){
                    // Entries with a null item or a count of zero or less are skipped.
                    if(v > 0){
                        int amount_i = v;
                        int amount_j ;
                        int total_j = 0;
                        // Takes from similar stacks in slot order, and null slots never match.
                        // Example: needing 10 with stacks of 4 and 8, the 4 is emptied (amount_i
                        // 6, total_j 4), then the 8 drops to 2 and the entry is met.
                        for(ItemStack itemStack : player_inventory){
                            if(!k.isSimilar(itemStack)){
                                continue;
                            }
                            amount_j = itemStack.getAmount();
                            int slot = player_inventory.indexOf(itemStack);
                            if(amount_j >= amount_i){
                                itemStack.setAmount(amount_j - amount_i);
                                player_inventory.set(slot,itemStack);
                                enough = true;
                                break;
                            }
                            else {
                                player_inventory.set(slot,null);
                                amount_i -= amount_j;
                                total_j += amount_j;
                            }
                        }
                        // total_j is how many matching items were found before running out, passed
                        // with the needed count v into the needed-items message.
                        if(!enough){
                            String mes = itemShop.getMessageNeeded();
                            if(mes != null){
                                mes = TranslateEF.translateEFNeeded(mes,k,v,total_j);
                                player.sendMessage(mes);
                            }
                            return null;
                        }
                        // Reset so that each entry must be met on its own.
                        enough = false;
                    }
                }
            }
            // Only reached when every entry was met; the reduced copy replaces the player's
            // inventory.
            ItemStack[] inv = player_inventory.toArray(new ItemStack[0]);
            String version;
            // Reads the version segment of the server package name, such as v1_9_R1 in
            // org.bukkit.craftbukkit.v1_9_R1. On that version slots are set one at a time. A
            // package without that segment is a newer server.
            try {
                version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
            } catch (ArrayIndexOutOfBoundsException e) {
                version = "v1_18";
            }
            if (version.equals("v1_9_R1")) {
                for(int i = 0; i < inv.length; i++){
                    player.getInventory().setItem(i,inv[i]);
                }
            } else {
                player.getInventory().setContents(inv);
            }

        }

        //Charge Money
        if(!economy.changeEconomyToPlayer(player,price)){
            // changeEconomyToPlayer checks the balance again before taking it and returns false
            // without charging.
            return null;
        }

        //Give Item
        ItemStack i ;
        // A separate item to give overrides the shop item; either way, its amount is set to the
        // configured count.
        if(itemShop.getItemToGive() != null && itemShop.getItemToGive().item != null){
            i = itemShop.getItemToGive().item;
        }
        else {
            i = itemShop.getItem();
        }
        i.setAmount(itemShop.getCount());

        return i;
    }

    /**
     * Lets callers test a balance against the configured back end without running a purchase.
     */
    public boolean hasMoney(Player player, double price){
        return economy.hasMoney(player,price);
    }
}
