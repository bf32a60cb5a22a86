/*
 * Checks and charges a player's balance through RoyaleEconomy's API handler, keyed by the player's
 * UUID as a string. Setup needs both the RoyaleEconomy plugin and its static apiHandler. If either
 * is missing, econ stays null, balances read as 0 and nonzero prices fail. A charge runs hasMoney
 * first and then removes price from the balance.
 */
package me.lornebex.eliteshop.classes.economy;

import me.lornebex.eliteshop.EliteShop;
import me.qKing12.RoyaleEconomy.API.APIHandler;
import me.qKing12.RoyaleEconomy.RoyaleEconomy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class EconomyRoyaleEconomy extends EconomyInterface {

    private APIHandler econ = null;

    public EconomyRoyaleEconomy(EliteShop plugin) {
        super(plugin);
        if(!setupEconomy()){
            plugin.getLogger().severe(ChatColor.RED+"No RoyaleEconomy found!");
        }
    }

    private boolean setupEconomy() {
        if (plugin.getServer().getPluginManager().getPlugin("RoyaleEconomy") == null) {
            return false;
        }


        // The handler is read once here; it can be null even with the plugin loaded, which also
        // counts as no economy.
        econ = RoyaleEconomy.apiHandler;
        if(econ == null ){
            return false;
        }

        return true;
    }

    public double getMoneyByPlayer(Player player){
        if (econ == null)
            return 0;

        return econ.balance.getBalance(player.getUniqueId().toString());
    }


    @Override
    public boolean changeEconomyToPlayer(Player player, double price) {
        if(price == 0){
            return true;
        }
        if(!hasMoney(player,price)){
            return false;
        }

        econ.balance.removeBalance(player.getUniqueId().toString(),price);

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
