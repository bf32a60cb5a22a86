/*
 * Builds and hands out the plugin's configuration files: two single-file wrappers for shop
 * locations and the confirm inventory, the folder of item files, and the plugin's main config.
 * Everything is loaded in the constructor, so the getters only return objects that are already
 * set. Construction also writes a default price type into the main config when that key is absent.
 */
package me.lornebex.eliteshop.util.ymls;

import java.io.File;

import me.lornebex.eliteshop.util.general.MessagesTo;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class ManagerYML {

    public static final String NAMEPLUGIN = "EliteShop";
    public static final String PATH_SHOP = "Shop";

    private final GeneralYml shop_locations;
    private final GeneralYml shop_inventory_confirm;

    private final OtherYMLS shop_items;

    private final Plugin plugin;

    MessagesTo messagesTo;

    public ManagerYML(@NotNull Plugin plugin) {
        this.plugin = plugin;

        // Both paths are relative to the data folder, and each wrapper copies its bundled resource
        // when the file is missing.
        this.shop_locations = new GeneralYml(plugin, "shop/data/locations.yml");
        this.shop_inventory_confirm = new GeneralYml(plugin, "shop/inventory_confirm.yml");

        this.shop_items = new OtherYMLS(plugin.getDataFolder());

        this.messagesTo = new MessagesTo(this);
        setNoPathConfig();
    }

    private void setNoPathConfig() {
        // Passing true makes contains ignore defaults, so a value that exists only in the defaults
        // still counts as missing and is written out as vault.
        if(!plugin.getConfig().contains("Shop.price-type", true)) {
            plugin.getConfig().set("Shop.price-type", "vault");
            plugin.saveConfig();
        }
    }

    public @NotNull OtherYMLS getShopItems() {
        return shop_items;
    }

    public @NotNull GeneralYml getShopLocations() {
        return shop_locations;
    }

    public @NotNull GeneralYml getInventoryConfirm() {
        return shop_inventory_confirm;
    }

    public @NotNull FileConfiguration getConfig() {
        return plugin.getConfig();
    }

    public void saveConfig() {
        plugin.saveConfig();
    }

    public @NotNull File getDataFolder() {
        return plugin.getDataFolder();
    }

    public @NotNull MessagesTo getMessagesTo() {
        return messagesTo;
    }

    public @NotNull Plugin getPlugin() {
        return plugin;
    }
}
