// Stand-in for the Bukkit API's Particle: the kinds the plug-in draws.
package org.bukkit;

public enum Particle {
    FLAME
}
