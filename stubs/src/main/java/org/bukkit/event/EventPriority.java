// Stand-in for the Bukkit API's EventPriority, lowest first.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, NORMAL
}
