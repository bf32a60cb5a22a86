/*
 * Maps a stored int to a click type; every value except 1 gives ONLY_RIGHT.
 */
package me.lornebex.eliteshop.classes.aboutshop;

public enum TypeClick {
	ONLY_RIGHT, SHIFT_RIGHT;

	public static TypeClick valueOf(int t) {
		switch (t) {
		default:
		case 0:
			return ONLY_RIGHT;
		case 1:
			return SHIFT_RIGHT;
		}
	}
}
