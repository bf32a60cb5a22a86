package me.lornebex.eliteshop.util.title.interfaces;

import org.bukkit.entity.Player;

/**
 * Timings are server ticks at 20 per second: fadeIn 10, stay 40 and fadeOut 10 last three seconds.
 */
public interface Title {
    /**
     * Send a full title to given player.
     * Fade in = time in ticks to fade the title in.
     * Stay = time in ticks to stay on the screen.
     * Fade out = time in ticks to fade the title out.
     *
     * @param player    player to receive the title
     * @param title     main title
     * @param subtitle  subtitle
     * @param fadeIn    fade in
     * @param stay      stay time
     * @param fadeOut   fade out
     */
    void send(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
