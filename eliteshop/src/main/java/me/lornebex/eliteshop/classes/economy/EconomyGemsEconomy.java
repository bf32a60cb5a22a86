/*
 * Checks and charges a player's balance through the GemsEconomy API. The constructor creates the
 * API object only when the GemsEconomy plugin is loaded. Otherwise econ stays null, reads give 0
 * and hasMoney refuses any nonzero price. changeEconomyToPlayer runs hasMoney first, so withdraw
 * is reached only with a live API and a balance at least equal to price.
 */
package me.lornebex.eliteshop.classes.economy;

import me.lornebex.eliteshop.EliteShop;
import me.xanium.gemseconomy.api.GemsEconomyAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class EconomyGemsEconomy extends EconomyInterface {

    /**
     * Null marks a missing plugin, and each method tests it before calling the API.
     */
    private GemsEconomyAPI econ = null;

    public EconomyGemsEconomy(EliteShop plugin) {
        super(plugin);
        if(!setupEconomy()){
            plugin.getLogger().severe(ChatColor.RED+"No GemsEconomy found!");
        }
    }

    private boolean setupEconomy() {
        if (plugin.getServer().getPluginManager().getPlugin("GemsEconomy") == null) {
            return false;
        }
        econ = new GemsEconomyAPI();
        return true;
    }


    public double getMoneyByPlayer(Player player){
        if (econ == null)
            return 0;
        return econ.getBalance(player.getUniqueId());
    }


    @Override
    public boolean changeEconomyToPlayer(Player player, double price) {
        if(price == 0){
            return true;
        }
        if(!hasMoney(player,price)){
            return false;
        }

        econ.withdraw(player.getUniqueId(),price);
        return true;
    }

    @Override
    public boolean hasMoney(Player player,double price) {
        if(price == 0){
            return true;
        }
        if (econ == null)
            return false;
        double p = getMoneyByPlayer(player);
        if(price > p){
            return false;
        }
        return true;
    }
}
