package me.lornebex.eliteshop.classes.economy;

import java.util.ArrayList;
import java.util.Arrays;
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


    public EconomyManager(EliteShop plugin) {
        this.plugin = plugin;
        // A missing key gives VAULT, and an unknown name also falls back to Vault.
        String value = plugin.getConfig().getString("Shop.price-type", "VAULT");
        priceType = PriceType.translate(value.toUpperCase());
        economy = setupEconomy();
    }

    /**
     * The backend is chosen once per manager; config changes need a new manager.
     */
    private EconomyInterface setupEconomy() {
    	if (priceType == PriceType.VAULT) {
    		return new EconomyVault(plugin);
    	} else if (priceType == PriceType.PLAYERPOINTS) {
    		return new EconomyPlayerPoints(plugin);
        } else if (priceType == PriceType.GRINGOTTS) {
    		return new EconomyGringotts(plugin);
        }
    	else {
    		return new EconomyVault(plugin);
    	}
    }
    
	/**
	 * Checks price, level, permissions, then needed items. It returns null and sends the
	 * no-required message at the first failure, before anything is taken.
	 */
	public ItemStack getItemIfComplete(Player player, EliteItemShop itemShop) {
		if(itemShop==null)
			return null;
		double price = itemShop.getPrice();
		String message_no_have = itemShop.getMessageNoRequired();
		if (!economy.hasMoney(player, price)) {
			if(message_no_have!=null) {
				message_no_have = TranslateEF.translateEF(plugin, itemShop, player, message_no_have);
				player.sendMessage(message_no_have);
			}
			return null;
		}

		int level = itemShop.getLevel();
		if (level > player.getLevel()) {
			if(message_no_have!=null) {
				message_no_have = TranslateEF.translateEF(plugin, itemShop, player, message_no_have);
				player.sendMessage(message_no_have);
			}
			return null;
		}

		
		List<String> per = itemShop.getPermissions();
		if (per != null) {
			for (String m : per) {
				if (!player.hasPermission(m)) {
					if(message_no_have!=null) {
						message_no_have = TranslateEF.translateEF(plugin, itemShop, player, message_no_have);
						player.sendMessage(message_no_have);
					}
					return null;
				}
			}
		}
		
		Map<ItemStack, Integer> items_needed;

		items_needed = itemShop.getItemsNeeded();
		if (items_needed != null) {
			// work on a copy of the inventory so nothing is taken unless every needed item is present
			List<ItemStack> player_inventory = new ArrayList<>();
			// Stacks are cloned so counting never changes the live inventory. Air slots stay as
			// null so slot positions match when written back.
			List<ItemStack> p = new ArrayList<>(Arrays.asList(player.getInventory().getContents().clone()));
			for (ItemStack i : p) {
				if (i != null && !i.getType().equals(Material.AIR))
					player_inventory.add(i.clone());
				else
					player_inventory.add(null);
			}
			boolean hay=false;

			for (Map.Entry<ItemStack, Integer> bl : items_needed.entrySet()) {
				ItemStack k = bl.getKey();
				int v = bl.getValue();
				if (k == null)
					continue;
				if (v <= 0)
					continue;
				int amount_i = v;
				int total_j = 0;

				for (ItemStack j : player_inventory) {
					if (!k.isSimilar(j))
						continue;
					int amount_j = j.getAmount();
				    int wher = player_inventory.indexOf(j);
					// Example: 10 needed with stacks of 4 and 8; the first slot is cleared (6
					// still needed, 4 found) and the second is left with 2.
					if (amount_j >= amount_i) {
						j.setAmount(amount_j - amount_i);
					    player_inventory.set(wher, j);
						hay = true;
						break;
					} else {
						player_inventory.set(wher, null);
						amount_i -= amount_j;
						total_j += amount_j;
					}

				}
				// total_j is what was found, used for the missing-amount message.
				if(!hay) {
					String mes = itemShop.getMessageNeeded();
					if(mes!=null) {
						mes = TranslateEF.translateEFNeeded(mes, k, v, total_j);
						player.sendMessage(mes);
					}
					return null;
				}
				// Reset so each needed entry must be found on its own.
				hay=false;
			}
			ItemStack[] inv = player_inventory.toArray(new ItemStack[0]);

			String version;
			// The fourth package segment of the server class is the version tag; v1_9_R1 gets
			// slot-by-slot writes.
			version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
			if (version.equals("v1_9_R1")) {
				for (int i = 0; i < inv.length; i++)
					player.getInventory().setItem(i, inv[i]);
			} else
				player.getInventory().setContents(inv);

		}
		if(!economy.changeEconomyToPlayer(player, price))
			return null;
		ItemStack i;
		if(itemShop.getItemToGive() != null && itemShop.getItemToGive().item != null)
			i = itemShop.getItemToGive().item;
		else 
			i = itemShop.getItem();
		// Sets the amount on the shop's own stack, not on a copy.
		i.setAmount(itemShop.getCount());
		return i;
	}
	

    
	public boolean hasMoney(Player player, double price) {
		return economy.hasMoney(player, price);
	}
    
    
}
