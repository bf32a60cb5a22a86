/*
 * Hands each title request unchanged to Player.sendTitle, with fade-in, stay and fade-out passed
 * through as given.
 */
package me.lornebex.eliteshop.util.title;

import me.lornebex.eliteshop.util.title.interfaces.Title;

import org.bukkit.entity.Player;

/**
 * Sends titles through the server's own title API.
 */
public class Initializer implements Title {

    @Override
    public void send(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    /**
     * Takes the same arguments in the same order as send, which does the work.
     */
    public void sendTitleSubtitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        send(player, title, subtitle, fadeIn, stay, fadeOut);
    }
}
