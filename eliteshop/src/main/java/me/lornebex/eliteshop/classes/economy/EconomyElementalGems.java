/*
 * Checks and charges a player's balance through the ElementalGems GemAPI. The constructor looks up
 * the ElementalGems plugin once and records the result in econ. When the plugin is absent, balance
 * reads give 0 and any nonzero price is refused, so changeEconomyToPlayer never reaches GemAPI. A
 * price of exactly 0 always passes without touching the API.
 */
package me.lornebex.eliteshop.classes.economy;

import me.elementalgaming.ElementalGems.GemAPI;
import me.lornebex.eliteshop.EliteShop;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class EconomyElementalGems extends EconomyInterface {

    /**
     * Cleared by the constructor when the plugin lookup fails, and never set back to true.
     */
    private boolean econ = true;

    public EconomyElementalGems(EliteShop plugin) {
        super(plugin);
        if(!setupEconomy()){
            econ = false;
            plugin.getLogger().severe(ChatColor.RED+"No ElementalGems found!");
        }
    }

    private boolean setupEconomy(){
        return plugin.getServer().getPluginManager().getPlugin("ElementalGems") != null;
    }

    public double getMoneyByPlayer(Player player){
        if (!econ)
            return 0;

        return GemAPI.getGems(player.getUniqueId());
    }

    @Override
    public boolean changeEconomyToPlayer(Player player, double price) {
        if(price == 0){
            return true;
        }
        if(!hasMoney(player,price)){
            return false;
        }
        GemAPI.removeGems(player.getUniqueId(),price);
        return true;
    }

    @Override
    public boolean hasMoney(Player player,double price) {
        if(price == 0){
            return true;
        }
        if (!econ)
            return false;
        double p = getMoneyByPlayer(player);
        if(price > p){
            return false;
        }
        return true;
    }
}
