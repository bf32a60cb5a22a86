/*
 * Translates a particle name into a short code string through a chain of case-insensitive equality
 * tests, one per supported name, and returns at the first match. There is no state and no setup,
 * so getParticleByName can be called at any time. The returned codes follow the order of the tests
 * rather than the alphabetical order of the names: single lowercase letters first, then single
 * uppercase letters, then two-character codes that start with a.
 */
package me.lornebex.eliteshop.util.packets;

/**
 * Has no fields and no explicit constructor, so instances carry nothing and callers use the static
 * method directly.
 */
public class TranslateParticle1_17 {

    /**
     * Takes a particle name such as crit or CRIT and returns its code. A null name throws
     * NullPointerException at the first test, because equalsIgnoreCase is called on it. The name
     * must match exactly apart from letter case, so surrounding spaces or any prefix mean no
     * match.
     */
    public static String getParticleByName(String name) {
        // Maps a particle name to its obfuscated 1.17 field name; unknown names fall back to crit.

        if (name.equalsIgnoreCase("ambient_entity_effect")) {
            return "a";
        }

        if (name.equalsIgnoreCase("angry_villager")) {
            return "b";
        }

        if (name.equalsIgnoreCase("barrier")) {
            return "c";
        }

        if (name.equalsIgnoreCase("light")) {
            return "d";
        }

        if (name.equalsIgnoreCase("block")) {
            return "e";
        }

        if (name.equalsIgnoreCase("bubble")) {
            return "f";
        }

        if (name.equalsIgnoreCase("cloud")) {
            return "g";
        }

        // Worked example: getParticleByName("Crit") fails every earlier test, matches here
        // ignoring case and returns h, the same value the final fallback gives.
        if (name.equalsIgnoreCase("crit")) {
            return "h";
        }

        if (name.equalsIgnoreCase("damage_indicator")) {
            return "i";
        }

        if (name.equalsIgnoreCase("dragon_breath")) {
            return "j";
        }

        if (name.equalsIgnoreCase("dripping_lava")) {
            return "k";
        }

        if (name.equalsIgnoreCase("falling_lava")) {
            return "l";
        }

        if (name.equalsIgnoreCase("landing_lava")) {
            return "m";
        }

        if (name.equalsIgnoreCase("dripping_water")) {
            return "n";
        }

        if (name.equalsIgnoreCase("falling_water")) {
            return "o";
        }

        // Matches only the bare word effect; entity_effect and instant_effect have their own tests
        // further down with different codes.
        if (name.equalsIgnoreCase("effect")) {
            return "r";
        }

        if (name.equalsIgnoreCase("elder_guardian")) {
            return "s";
        }

        if (name.equalsIgnoreCase("enchanted_hit")) {
            return "t";
        }

        if (name.equalsIgnoreCase("enchant")) {
            return "u";
        }

        if (name.equalsIgnoreCase("end_rod")) {
            return "v";
        }

        if (name.equalsIgnoreCase("entity_effect")) {
            return "w";
        }

        // This is listed before explosion, but the order makes no difference: explosion_emitter
        // only equals itself, so the input explosion passes this test and returns y below.
        if (name.equalsIgnoreCase("explosion_emitter")) {
            return "x";
        }

        if (name.equalsIgnoreCase("explosion")) {
            return "y";
        }

        if (name.equalsIgnoreCase("falling_dust")) {
            return "z";
        }

        if (name.equalsIgnoreCase("firework")) {
            return "A";
        }

        if (name.equalsIgnoreCase("fishing")) {
            return "B";
        }

        if (name.equalsIgnoreCase("flame")) {
            return "C";
        }

        if (name.equalsIgnoreCase("soul_fire_flame")) {
            return "D";
        }

        if (name.equalsIgnoreCase("soul")) {
            return "E";
        }

        if (name.equalsIgnoreCase("flash")) {
            return "F";
        }

        if (name.equalsIgnoreCase("happy_villager")) {
            return "G";
        }

        if (name.equalsIgnoreCase("composter")) {
            return "H";
        }

        if (name.equalsIgnoreCase("heart")) {
            return "I";
        }

        if (name.equalsIgnoreCase("instant_effect")) {
            return "J";
        }

        if (name.equalsIgnoreCase("item")) {
            return "K";
        }

        // Reached only for the exact name item_slime; the plain name item has already returned K
        // above.
        if (name.equalsIgnoreCase("item_slime")) {
            return "M";
        }

        if (name.equalsIgnoreCase("item_snowball")) {
            return "N";
        }

        if (name.equalsIgnoreCase("large_smoke")) {
            return "O";
        }

        if (name.equalsIgnoreCase("lava")) {
            return "P";
        }

        if (name.equalsIgnoreCase("mycelium")) {
            return "Q";
        }

        if (name.equalsIgnoreCase("note")) {
            return "R";
        }

        if (name.equalsIgnoreCase("poof")) {
            return "S";
        }

        if (name.equalsIgnoreCase("portal")) {
            return "T";
        }

        if (name.equalsIgnoreCase("rain")) {
            return "U";
        }

        if (name.equalsIgnoreCase("smoke")) {
            return "V";
        }

        if (name.equalsIgnoreCase("sneeze")) {
            return "W";
        }

        if (name.equalsIgnoreCase("spit")) {
            return "X";
        }

        if (name.equalsIgnoreCase("squid_ink")) {
            return "Y";
        }

        if (name.equalsIgnoreCase("sweep_attack")) {
            return "Z";
        }

        // From here on the codes have two characters, so callers must not assume that a code is a
        // single character.
        if (name.equalsIgnoreCase("totem_of_undying")) {
            return "aa";
        }

        if (name.equalsIgnoreCase("underwater")) {
            return "ab";
        }

        if (name.equalsIgnoreCase("splash")) {
            return "ac";
        }

        if (name.equalsIgnoreCase("witch")) {
            return "ad";
        }

        if (name.equalsIgnoreCase("bubble_pop")) {
            return "ae";
        }

        if (name.equalsIgnoreCase("current_down")) {
            return "af";
        }

        if (name.equalsIgnoreCase("bubble_column_up")) {
            return "ag";
        }

        if (name.equalsIgnoreCase("nautilus")) {
            return "ah";
        }

        if (name.equalsIgnoreCase("dolphin")) {
            return "ai";
        }

        // Uses the spelling cosy; the spelling cozy matches nothing and falls back to h.
        if (name.equalsIgnoreCase("campfire_cosy_smoke")) {
            return "aj";
        }

        if (name.equalsIgnoreCase("campfire_signal_smoke")) {
            return "ak";
        }

        if (name.equalsIgnoreCase("dripping_honey")) {
            return "al";
        }

        if (name.equalsIgnoreCase("falling_honey")) {
            return "am";
        }

        if (name.equalsIgnoreCase("landing_honey")) {
            return "an";
        }

        if (name.equalsIgnoreCase("falling_nectar")) {
            return "ao";
        }

        if (name.equalsIgnoreCase("falling_spore_blossom")) {
            return "ap";
        }

        if (name.equalsIgnoreCase("ash")) {
            return "aq";
        }

        if (name.equalsIgnoreCase("crimson_spore")) {
            return "ar";
        }

        if (name.equalsIgnoreCase("warped_spore")) {
            return "as";
        }

        if (name.equalsIgnoreCase("spore_blossom_air")) {
            return "at";
        }

        if (name.equalsIgnoreCase("dripping_obsidian_tear")) {
            return "au";
        }

        if (name.equalsIgnoreCase("falling_obsidian_tear")) {
            return "av";
        }

        if (name.equalsIgnoreCase("landing_obsidian_tear")) {
            return "aw";
        }

        if (name.equalsIgnoreCase("reverse_portal")) {
            return "ax";
        }

        if (name.equalsIgnoreCase("white_ash")) {
            return "ay";
        }

        if (name.equalsIgnoreCase("small_flame")) {
            return "az";
        }

        // After az the second character switches to uppercase, so aA is the next code in this
        // sequence.
        if (name.equalsIgnoreCase("snowflake")) {
            return "aA";
        }

        if (name.equalsIgnoreCase("dripping_dripstone_lava")) {
            return "aB";
        }

        if (name.equalsIgnoreCase("falling_dripstone_lava")) {
            return "aC";
        }

        if (name.equalsIgnoreCase("dripping_dripstone_water")) {
            return "aD";
        }

        if (name.equalsIgnoreCase("falling_dripstone_water")) {
            return "aE";
        }

        if (name.equalsIgnoreCase("glow_squid_ink")) {
            return "aF";
        }

        if (name.equalsIgnoreCase("glow")) {
            return "aG";
        }

        if (name.equalsIgnoreCase("wax_on")) {
            return "aH";
        }

        if (name.equalsIgnoreCase("wax_off")) {
            return "aI";
        }

        if (name.equalsIgnoreCase("electric_spark")) {
            return "aJ";
        }

        if (name.equalsIgnoreCase("scrape")) {
            return "aK";
        }

        // Reached when no test matched, for example with an empty string or a misspelt name such
        // as critt. The result h is identical to the code for crit, so a caller cannot tell an
        // unknown name from crit by the return value alone.
        return "h";
    }

}
