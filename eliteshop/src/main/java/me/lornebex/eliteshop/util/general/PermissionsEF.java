/*
 * Holds the permission node strings the plugin checks; each one adds a dotted suffix to the shared
 * "eliteshop" prefix, so all nodes sit under one namespace.
 */
package me.lornebex.eliteshop.util.general;

public class PermissionsEF {

	private static final String NAME = "eliteshop";

	public static final String MERGE = NAME + ".merge";
	public static final String ADMIN = NAME + ".admin";
	public static final String ADDSHOP_LOCATION = NAME + ".create.shop";
	public static final String ADDITEM_TOSHOP = NAME + ".create.item";
	public static final String REMOVE_SHOP = NAME + ".remove.shop";
	public static final String REMOVE_ITEMSHOP = NAME + ".remove.item";

}
