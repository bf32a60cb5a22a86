// Stand-in for the Bukkit API's EntityType: the entity kinds the plug-in and the stand-in server meet.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARMOR_STAND, ITEM_FRAME, PAINTING, FALLING_BLOCK, PRIMED_TNT
}
