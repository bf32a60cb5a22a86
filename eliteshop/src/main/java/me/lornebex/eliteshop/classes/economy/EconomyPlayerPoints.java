/*
 * Adapts PlayerPoints to EconomyInterface, where balances are whole points. Prices are rounded to
 * the nearest point both when checking and when taking. If the plugin is not enabled, econ stays
 * null, balances read 0.0 and nonzero prices fail.
 */
package me.lornebex.eliteshop.classes.economy;

import me.lornebex.eliteshop.EliteShop;

import org.black_ixx.playerpoints.PlayerPoints;
import org.black_ixx.playerpoints.PlayerPointsAPI;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class EconomyPlayerPoints extends EconomyInterface {
    private PlayerPointsAPI econ = null;

    public EconomyPlayerPoints(EliteShop plugin) {
		super(plugin);
		if (!setupEconomy()) {
			plugin.getLogger().severe(ChatColor.RED + "No PlayerPoints found!");
		}
	}


    private boolean setupEconomy() {
        if (!Bukkit.getPluginManager().isPluginEnabled("PlayerPoints"))
            return false;
        PlayerPoints pp = PlayerPoints.getInstance();
        econ = pp.getAPI();
        return (econ != null);
    }


	@Override
	public double getMoneyByPlayer(Player player) {
		if (econ == null)
			return 0.0;
		return econ.look(player.getUniqueId());

	}

	@Override
	public boolean changeEconomyToPlayer(Player player, double price) {
		if(price==0.0)
			return true;
	    if (!hasMoney(player, price))
	        return false;
	    // Rounding matches hasMoney, so price 2.4 takes 2 points and 2.5 takes 3.
	    int price_int = (int)Math.round(price);
		econ.take(player.getUniqueId(), price_int);
		return true;

	}


	@Override
	public boolean hasMoney(Player player, double price) {
		if(price==0.0)
			return true;
		if (econ == null)
			return false;
        double p = getMoneyByPlayer(player);
        // The check uses the rounded price: price 9.5 rounds to 10, so a balance of 9 fails, while
        // 9.4 rounds to 9 and passes.
        long price_long = Math.round(price);

        return (price_long > p) ? false : true;
	}
     
 
}
