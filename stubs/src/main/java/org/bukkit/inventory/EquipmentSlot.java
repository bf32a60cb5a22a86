// Stand-in for the Bukkit API's EquipmentSlot: the hand an interaction came from.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND
}
