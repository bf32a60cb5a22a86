/*
 * Builds player-facing shop messages by replacing case-insensitive %ef-...% placeholders with
 * values from an EliteItemShop and the player, then translating colours through MessagesTo.
 * translateEF runs two passes in order: the first resolves %ef-required% to the first unmet
 * requirement (money, then level, then permission) using templates from the plugin config, and the
 * second fills name, price, level, player and permission. translateEFNeeded fills the needed-item
 * placeholders on its own.
 */
package me.lornebex.eliteshop.classes.aboutshop;

import java.util.List;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.util.classes.EliteItemShop;
import me.lornebex.eliteshop.util.general.MessagesTo;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TranslateEF {

	/**
	 * With no shop, or none of the four checked placeholders present, only colours are translated.
	 * The name falls back from the custom name to the item's display name, then to an empty
	 * string.
	 */
	private static String translateEF_Diff(EliteItemShop itemShop, Player player, String mes) {
		if (mes == null)
			return null;
		if (itemShop == null)
			return MessagesTo.translateColor(player, mes);

		if (!mes.contains("%ef-player%") && !mes.contains("%ef-item-name%") && !mes.contains("%ef-item-price%")
				&& !mes.contains("%ef-item-level%"))
			return MessagesTo.translateColor(player, mes);
		String name = itemShop.getCustomName();
		if (name == null) {
			ItemStack im = itemShop.getItem();
			ItemMeta meta = im.getItemMeta();
			if (meta != null) {
				if (meta.hasDisplayName())
					name = meta.getDisplayName();
			}
		}
		String have_all = itemShop.getHaveAll();
		List<String> permissions = itemShop.getPermissions();
		// Example: nodes [shop.a, shop.b] with only shop.a granted yields shop.b; with both
		// granted the have-all text stays.
		if (permissions != null) {
			if (!permissions.isEmpty()) {
				// the first missing permission replaces the shop's "have all" text
				for (String p : permissions) {
					if (!player.hasPermission(p)) {
						have_all = translatePermission(p);
						break;
					}

				}
			}

		}
		if (have_all == null)
			have_all = "";
		if (name == null)
			name = "";
		mes = mes.replaceAll("(?i)%ef-player%", player.getName());
		mes = mes.replaceAll("(?i)%ef-item-name%", name);
		mes = mes.replaceAll("(?i)%ef-item-price%", itemShop.getPrice() + "");
		mes = mes.replaceAll("(?i)%ef-item-level%", itemShop.getLevel() + "");
		// A hidden shop name blanks %ef-item-permission% whatever was found above.
		if (!itemShop.isShowName())
			have_all = "";
		mes = mes.replaceAll("(?i)%ef-item-permission%", have_all);

		return MessagesTo.translateColor(player, mes);
	}

	private static String translatePermission(String p) {
		return p;
	}

	public static String translateEF(EliteShop plugin, EliteItemShop itemShop, Player player, String mes) {
		if (mes == null)
			return null;
		// A config value of "null" in any case, such as NULL, suppresses the message.
		if (mes.equalsIgnoreCase("null"))
			return null;

		// Required runs first, so other placeholders inside the inserted requirement text are then
		// filled by the second pass.
		mes = translateEF_Required(plugin, itemShop, player, mes);
		mes = translateEF_Diff(itemShop, player, mes);
		return mes;
	}

	private static String translateEF_Required(EliteShop plugin, EliteItemShop itemShop, Player player, String mes) {
		if (mes == null)
			return null;
		if (itemShop == null)
			return MessagesTo.translateColor(player, mes);
		if (!mes.contains("%ef-required%"))
			return MessagesTo.translateColor(player, mes);

		{
			// If Shop.message-ef-required.price is missing, the raw price such as 100.0 is
			// inserted. Price 100 with balance 50 inserts the price text and stops here.
			double price = itemShop.getPrice();
			String m_price = plugin.getConfig().getString("Shop.message-ef-required.price",
					price + "");
			if (!plugin.getEconomy().hasMoney(player, price)) {
				m_price = m_price.replaceAll("(?i)%ef-item-price%", price + "");
				mes = mes.replaceAll("(?i)%ef-required%", m_price);
				return MessagesTo.translateColor(player, mes);
			}
		}
		{
			int level = itemShop.getLevel();
			String m_level = plugin.getConfig().getString("Shop.message-ef-required.level",
					level + "");
			// Reached only when the money check passed; item level 30 against player level 20
			// inserts the level text.
			if (level > player.getLevel()) {
				m_level = m_level.replaceAll("(?i)%ef-item-level%", level + "");
				mes = mes.replaceAll("(?i)%ef-required%", m_level);
				return MessagesTo.translateColor(player, mes);
			}
		}
		{
			if (!itemShop.isShowName()) {
				mes = mes.replaceAll("(?i)%ef-required%", "");
				return MessagesTo.translateColor(player, mes);
			}

			List<String> per = itemShop.getPermissions();
			String haveAll = itemShop.getHaveAll();

			if (per != null) {
				for(String m : per) {
					if(!player.hasPermission(m)) {
						// For the first missing node, the shop's have-all text, when set, is shown
						// instead of the node and is also the config default.
						String aux = m;
						if(haveAll != null)
							aux = haveAll;
						String m_permission = plugin.getConfig().getString("Shop.message-ef-required.permission", aux);
						if(!aux.equals(haveAll))
							aux = translatePermission(aux);
						m_permission = m_permission.replaceAll("(?i)%ef-item-permission%", aux);
						mes = mes.replaceAll("(?i)%ef-required%", m_permission);
						return MessagesTo.translateColor(player, mes);
					}
				}
			}

		}

		// Every requirement is met, so the placeholder is removed.
		mes = mes.replaceAll("(?i)%ef-required%", "");
		return MessagesTo.translateColor(player, mes);

	}

	/**
	 * The amount shown is needed minus found, for example 10 needed and 4 found shows 6.
	 */
	public static String translateEFNeeded(String mes, ItemStack item, int needed, int found) {
		int need = needed - found;
		ItemMeta meta = item.getItemMeta();
		String name = null;
		if (meta != null) {
			if (meta.hasDisplayName())
				name = meta.getDisplayName();
		}
		// Without a display name the material name, such as DIAMOND, is used.
		if (name == null)
			name = item.getType().toString();
		mes = mes.replaceAll("(?i)%ef-item-needed%", name);
		mes = mes.replaceAll("(?i)%ef-item-needed-amount%", need + "");

		return MessagesTo.translateColor(null, mes);

	}

}
