package me.lornebex.eliteshop.classes.economy;

public enum PriceType {
	VAULT, PLAYERPOINTS, GRINGOTTS;

	/**
	 * Null, empty or unknown names give VAULT; matching ignores case.
	 */
	public static PriceType translate(String toUpperCase) {
		if(toUpperCase == null)
			return VAULT;
		if(toUpperCase.isEmpty())
			return VAULT;
		if(toUpperCase.equalsIgnoreCase("VAULT"))
			return VAULT;
		if(toUpperCase.equalsIgnoreCase("PLAYERPOINTS"))
			return PLAYERPOINTS;
		if(toUpperCase.equalsIgnoreCase("GRINGOTTS"))
			return GRINGOTTS;
		return VAULT;
	}
}
