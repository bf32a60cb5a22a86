/*
 * Adapts a Vault economy provider to EconomyInterface. The constructor needs both the Vault plugin
 * and a registered Economy service; if either is absent it logs an error and econ stays null, so
 * balances read 0.0 and nonzero prices fail.
 */
package me.lornebex.eliteshop.classes.economy;

import me.lornebex.eliteshop.EliteShop;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class EconomyVault extends EconomyInterface {
    private Economy econ = null;

    public EconomyVault(EliteShop plugin) {
		super(plugin);
		if (!setupEconomy()) {
			plugin.getLogger().severe(ChatColor.RED + "No Vault found!");
		}
	}


    private boolean setupEconomy() {
        if (plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        // Vault only supplies the interface; the provider is whatever economy plugin registered
        // the Economy service.
        RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager()
                .getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }


	@Override
	public double getMoneyByPlayer(Player player) {
		if (econ != null)
            return econ.getBalance(player);

        return 0.0;
	}


	@Override
	public boolean changeEconomyToPlayer(Player player, double price) {
		// A zero price always succeeds without contacting the provider, even when none was found.
		if(price==0.0)
			return true;
		if(!hasMoney(player, price))
			return false;
		econ.withdrawPlayer(player, price);
		return true;
	}


	@Override
	public boolean hasMoney(Player player, double price) {
		if(price==0.0)
			return true;
		if (econ == null)
			return false;
		double p = getMoneyByPlayer(player);
		return (price > p) ? false : true;
	}
     
 
}
