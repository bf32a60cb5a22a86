/*
 * Base type for the economy back ends, sharing the plugin reference. Callers check hasMoney before
 * changeEconomyToPlayer withdraws a price and reports success.
 */
package me.lornebex.eliteshop.classes.economy;

import me.lornebex.eliteshop.EliteShop;

import org.bukkit.entity.Player;

public abstract class EconomyInterface {

	protected final EliteShop plugin;
	
	public EconomyInterface(EliteShop plugin) {
		this.plugin=plugin;
	}
	
	public abstract double getMoneyByPlayer(Player player);
	
	public abstract boolean changeEconomyToPlayer(Player player, double price);

    public abstract boolean hasMoney(Player player, double price);


}
