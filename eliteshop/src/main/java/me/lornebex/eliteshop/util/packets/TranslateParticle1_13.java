/*
 * Maps a lowercase particle name to the single-letter field name used for it on the 1.13 particle
 * class. Matching ignores case and is exact, so each name hits at most one line. A name that
 * matches nothing gets a default letter.
 */
package me.lornebex.eliteshop.util.packets;

public class TranslateParticle1_13 {

	/**
	 * A null name throws a NullPointerException at the first comparison.
	 */
	public static String getParticleByName(String name) {

		if (name.equalsIgnoreCase("ambient_entity_effect")) return "a";
		if (name.equalsIgnoreCase("angry_villager")) return "b";
		if (name.equalsIgnoreCase("barrier")) return "c";
		if (name.equalsIgnoreCase("block")) return "d";
		if (name.equalsIgnoreCase("bubble")) return "e";
		if (name.equalsIgnoreCase("bubble_column_up")) return "f";
		if (name.equalsIgnoreCase("cloud")) return "g";
		if (name.equalsIgnoreCase("crit")) return "h";
		if (name.equalsIgnoreCase("damage_indicator")) return "i";
		if (name.equalsIgnoreCase("dragon_breath")) return "j";
		if (name.equalsIgnoreCase("dripping_lava")) return "k";
		if (name.equalsIgnoreCase("dripping_water")) return "l";
		if (name.equalsIgnoreCase("dust")) return "m";
		if (name.equalsIgnoreCase("effect")) return "n";
		if (name.equalsIgnoreCase("elder_guardian")) return "o";
		if (name.equalsIgnoreCase("enchanted_hit")) return "p";
		if (name.equalsIgnoreCase("enchant")) return "q";
		if (name.equalsIgnoreCase("end_rod")) return "r";
		if (name.equalsIgnoreCase("entity_effect")) return "s";
		if (name.equalsIgnoreCase("explosion_emitter")) return "t";
		if (name.equalsIgnoreCase("explosion")) return "u";
		if (name.equalsIgnoreCase("falling_dust")) return "v";
		if (name.equalsIgnoreCase("firework")) return "w";
		if (name.equalsIgnoreCase("fishing")) return "x";
		if (name.equalsIgnoreCase("flame")) return "y";
		if (name.equalsIgnoreCase("happy_villager")) return "z";
		if (name.equalsIgnoreCase("heart")) return "A";
		if (name.equalsIgnoreCase("instant_effect")) return "B";
		if (name.equalsIgnoreCase("item")) return "C";
		if (name.equalsIgnoreCase("item_slime")) return "D";
		if (name.equalsIgnoreCase("item_snowball")) return "E";
		if (name.equalsIgnoreCase("large_smoke")) return "F";
		if (name.equalsIgnoreCase("lava")) return "G";
		if (name.equalsIgnoreCase("mycelium")) return "H";
		if (name.equalsIgnoreCase("note")) return "I";
		if (name.equalsIgnoreCase("poof")) return "J";
		if (name.equalsIgnoreCase("portal")) return "K";
		if (name.equalsIgnoreCase("rain")) return "L";
		if (name.equalsIgnoreCase("smoke")) return "M";
		if (name.equalsIgnoreCase("spit")) return "N";
		if (name.equalsIgnoreCase("sweep_attack")) return "O";
		if (name.equalsIgnoreCase("totem_of_undying")) return "P";
		if (name.equalsIgnoreCase("underwater")) return "Q";
		if (name.equalsIgnoreCase("splash")) return "R";
		if (name.equalsIgnoreCase("witch")) return "S";
		if (name.equalsIgnoreCase("bubble_pop")) return "T";
		if (name.equalsIgnoreCase("current_down")) return "U";
		if (name.equalsIgnoreCase("squid_ink")) return "V";
		if (name.equalsIgnoreCase("nautilus")) return "W";
		if (name.equalsIgnoreCase("dolphin")) return "X";

		// This default is the same letter returned for "mycelium", so an unknown or misspelled
		// name shows the mycelium particle instead of failing.
		return "H";
	}
}
