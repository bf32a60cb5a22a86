/*
 * Detects the server environment once at construction: which of three optional plugins are loaded,
 * which server version package is running, and which click mode the config selects. The results do
 * not change afterwards and are handed out through getters.
 */
package me.lornebex.eliteshop.classes;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.classes.aboutshop.TypeClick;
import me.lornebex.eliteshop.util.CenterAndLooking;
import me.lornebex.eliteshop.util.EliteShopNMS;

import org.bukkit.Bukkit;

@SuppressWarnings("FieldCanBeLocal")
public class Checker {
    private final boolean isIAOn;
    private final boolean isOraxenOn;
    private final boolean isCrucible;
    private final TypeClick typeClick;

    /**
     * Field initializers run before the constructor body, so checkVersion executes first and also
     * fills centerAndLooking, which has no initializer of its own to overwrite it.
     */
    EliteShopNMS managerNMS = checkVersion();
    CenterAndLooking centerAndLooking;
    EliteShop plugin;

    public Checker(EliteShop plugin) {
        this.isIAOn = checkIA();
        this.isOraxenOn = checkOraxen();
        this.isCrucible = checkCrucible();
        // plugin must be set before setupTypeClick, which reads the config through it.
        this.plugin = plugin;
        this.typeClick = setupTypeClick();
    }

    private TypeClick setupTypeClick() {
        // A missing Shop.type key reads as 0 before TypeClick maps it.
        int t = plugin.getConfig().getInt("Shop.type");
        return TypeClick.valueOf(t);
    }

    public TypeClick getTypeClick() {
        return typeClick;
    }

    private EliteShopNMS checkVersion() {
        String version;
        try {
            // Takes the fourth package segment, e.g. org.bukkit.craftbukkit.v1_16_R3 gives
            // v1_16_R3; a package with fewer segments falls back to v1_18.
            version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        } catch (ArrayIndexOutOfBoundsException e) {
            version = "v1_18";
        }
        this.centerAndLooking = new CenterAndLooking(version);
        return new EliteShopNMS(version);
    }

    public CenterAndLooking getCenterAndLooking() {
        return centerAndLooking;
    }

    public EliteShopNMS getNMS() {
        return this.managerNMS;
    }

    /*
     * Is ItemsAdder on?
     */
    public boolean isIAOn() {
        return this.isIAOn;
    }

    /*
     * Is Oraxen on?
     */
    public boolean isOraxenOn() {
        return this.isOraxenOn;
    }

    /*
     * Is MythicCrucible on?
     */
    public boolean isCrucibleOn() {
        return this.isCrucible;
    }

    private boolean checkIA() {
        // Only tests whether a plugin registered under this exact name exists, not whether it is
        // enabled.
        return Bukkit.getPluginManager().getPlugin("ItemsAdder") != null;
    }

    private boolean checkOraxen() {
        return Bukkit.getPluginManager().getPlugin("Oraxen") != null;
    }

    private boolean checkCrucible() {
        return Bukkit.getPluginManager().getPlugin("MythicCrucible") != null;
    }
}
