/*
 * Lists the currency back ends the shop can charge in and maps a config string to one of them.
 */
package me.lornebex.eliteshop.classes.economy;

public enum PriceType {

    VAULT,
    PLAYERPOINTS,
    GRINGOTTS,
    ROYALE_ECONOMY,
    ELEMENTALGEMS,
    GEMSECONOMY;


    /**
     * Matches ignore case, so royaleeconomy works, but ROYALE_ECONOMY with an underscore matches
     * nothing; null, empty and unknown names all give VAULT.
     */
    public static PriceType translate(String name){
        if(name == null || name.isEmpty()){
            return VAULT;
        }

        if(name.equalsIgnoreCase("VAULT")){
            return VAULT;
        }
        else if(name.equalsIgnoreCase("PLAYERPOINTS")){
            return PLAYERPOINTS;
        }
        else if(name.equalsIgnoreCase("GRINGOTTS")){
            return GRINGOTTS;
        }
        else if(name.equalsIgnoreCase("RoyaleEconomy")){
            return ROYALE_ECONOMY;
        }
        else if(name.equalsIgnoreCase("ElementalGems")){
            return ELEMENTALGEMS;
        }
        else if(name.equalsIgnoreCase("GemsEconomy")){
            return GEMSECONOMY;
        }

        return VAULT;
    }

}
