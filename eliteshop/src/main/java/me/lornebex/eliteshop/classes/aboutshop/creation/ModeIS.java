/*
 * Extends EliteItemShop with a ModeChatIS field and helpers that edit its shop, permission and
 * command lists. Each helper reads the list from the parent, changes it, and writes it back
 * through the parent's setter. Adding to a null list first creates a new ArrayList; removing
 * returns false for a null list or an out-of-range index.
 */
package me.lornebex.eliteshop.classes.aboutshop.creation;

import java.util.ArrayList;
import java.util.List;

import me.lornebex.eliteshop.util.classes.EliteItemShop;

import org.bukkit.inventory.ItemStack;

public class ModeIS extends EliteItemShop {
	private ModeChatIS modeChatIS;

	public ModeIS(ItemStack itemStack, String unique_name) {
		super(null, itemStack, unique_name);

	}

	public ModeIS(EliteItemShop copy) {
		super(copy);
	}

	public void setMode(ModeChatIS mode) {
		this.modeChatIS = mode;
	}

	public ModeChatIS getMode() {
		return modeChatIS;
	}

	public void addShop(String mes) {
		List<String> shop = getShop();
		shop = addToList(shop, mes);
		setShop(shop);
	}

	public boolean removeShop(int pos) {
		boolean exit;
		List<String> shop = getShop();
		exit = removeFromList(shop, pos);
		setShop(shop);
		return exit;
	}

	/**
	 * Valid indexes run from 0 to size minus 1; for a three-entry list, 3 or -1 returns false and
	 * changes nothing.
	 */
	private boolean removeFromList(List<String> list, int pos) {
		if (list == null)
			return false;
		if (pos < 0 || pos >= list.size())
			return false;
		list.remove(pos);
		return true;
	}

	private List<String> addToList(List<String> list, String value) {
		if (list == null)
			list = new ArrayList<>();
		list.add(value);
		return list;
	}

	public void addPermission(String mes) {
		List<String> per = getPermissions();
		per = addToList(per, mes);
		setPermissions(per);
	}

	/**
	 * A null position throws NullPointerException when unboxed to int.
	 */
	public boolean removePermissions(Integer pos) {
		boolean exit;
		List<String> per = getPermissions();
		exit = removeFromList(per, pos);
		setPermissions(per);
		return exit;
	}

	public void addCommand(String mes) {
		List<String> com = getCommands();
		com = addToList(com, mes);
		setCommands(com);
	}

	public boolean removeCommand(Integer pos) {
		boolean exit;
		List<String> com = getCommands();
		exit = removeFromList(com, pos);
		setCommands(com);
		return exit;
	}

}
