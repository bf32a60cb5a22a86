/*
 * Shows or clears a player's title and subtitle through the title Initializer. sendTitle
 * translates colour codes first and passes a middle timing value near Integer.MAX_VALUE, and
 * closeTitle sends empty strings with all-zero timings.
 */
package me.lornebex.eliteshop.util.general;

import me.lornebex.eliteshop.util.title.Initializer;

import org.bukkit.entity.Player;

public class TitlesNMS {

	public static void sendTitle(Player player, String title, String subtitle) {

		Initializer init = new Initializer();

		title = MessagesTo.translateColor(player, title);

		subtitle = MessagesTo.translateColor(player, subtitle);

		init.sendTitleSubtitle(player, title, subtitle, 0, 2147483642, 0);
	}

	public static void closeTitle(Player player) {

		Initializer init = new Initializer();

		init.sendTitleSubtitle(player, "", "", 0, 0, 0);
	}
}
