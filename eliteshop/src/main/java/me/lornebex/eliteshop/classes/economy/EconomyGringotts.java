/*
 * Adapts the Gringotts economy to EconomyInterface. The constructor looks up Gringotts and logs an
 * error if it is absent, leaving econ null, so balances read as 0.0 and any nonzero price fails.
 */
package me.lornebex.eliteshop.classes.economy;

import me.lornebex.eliteshop.EliteShop;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.gestern.gringotts.Gringotts;
import org.gestern.gringotts.api.Eco;

public class EconomyGringotts extends EconomyInterface {
    private Eco econ = null;

    public EconomyGringotts(EliteShop plugin) {
		super(plugin);
		if (!setupEconomy()) {
			plugin.getLogger().severe(ChatColor.RED + "No Gringotts found!");
		}
	}


    private boolean setupEconomy() {
        if (plugin.getServer().getPluginManager().getPlugin("Gringotts") == null) {
            return false;
        }
        econ= Gringotts.instance.getEco();
        return econ != null;
    }


	@Override
	public double getMoneyByPlayer(Player player) {
		if (econ == null) return 0.0;
		return econ.player( player.getUniqueId() ).balance();
	}


	@Override
	public boolean changeEconomyToPlayer(Player player, double price) {
		if(price==0.0)
			return true;
		if(!hasMoney(player, price))
			return false;
		// Reached only after hasMoney passed, and hasMoney returns false while econ is null.
		econ.player( player.getUniqueId() ).withdraw(price);
		return true;
	}


	@Override
	public boolean hasMoney(Player player, double price) {
		if(price==0.0)
			return true;
		if (econ == null)
			return false;
		double p = getMoneyByPlayer(player);
		// A balance equal to the price passes: balance 50 and price 50 returns true.
		return (price > p) ? false : true;
	}
     
 
}
