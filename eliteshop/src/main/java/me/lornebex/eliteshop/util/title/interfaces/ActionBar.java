/*
 * Declares a single send operation that takes a player and a text string.
 */
package me.lornebex.eliteshop.util.title.interfaces;

import org.bukkit.entity.Player;

public interface ActionBar {

    public void send(Player player, String actionbar);
}
