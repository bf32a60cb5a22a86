/*
 * The values a ModeIS holds through setMode and returns from getMode.
 */
package me.lornebex.eliteshop.classes.aboutshop.creation;

public enum ModeChatIS {
	SHOPS, PERMISSIONS, COMMANDS, COUNT, TITLE, SUBTITLE, PRICE, LEVEL, MESSAGE, CUSTOM, ITEMS_NEEDED, ITEM_TO_GIVE;

}
