/*
 * Starts and stops the shop plugin on the Bukkit server. onEnable first prepares the config file.
 * It then builds the YAML manager, the environment checker, the database-backed API, the shop
 * manager and the economy, and only after those registers the command and listeners. onDisable
 * flags a reload, removes commands, cancels per-player detection tasks, clears loaded shops and
 * closes the database connection. An optional update check reads a remote page and keeps a notice
 * string that other code can fetch later.
 */
package me.lornebex.eliteshop;

import java.io.File;
import java.net.URL;
import java.util.Objects;
import java.util.Scanner;

import me.lornebex.eliteshop.api.EliteShopAPI;
import me.lornebex.eliteshop.classes.Checker;
import me.lornebex.eliteshop.classes.aboutshop.AsyncDetection;
import me.lornebex.eliteshop.classes.aboutshop.ShopManager;
import me.lornebex.eliteshop.classes.economy.EconomyManager;
import me.lornebex.eliteshop.commands.EliteShopCommands;
import me.lornebex.eliteshop.commands.EliteShopTabCompleter;
import me.lornebex.eliteshop.events.ClickInventory;
import me.lornebex.eliteshop.events.ItemShopCreate;
import me.lornebex.eliteshop.events.PlayerJoin;
import me.lornebex.eliteshop.events.ShopCreate;
import me.lornebex.eliteshop.events.ShopPlaceBlock;
import me.lornebex.eliteshop.util.db.BaseUtil;
import me.lornebex.eliteshop.util.db.EliteShopCustom;
import me.lornebex.eliteshop.util.general.MessagesTo;
import me.lornebex.eliteshop.util.ymls.ManagerYML;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings({"UnusedParameters", "FieldCanBeLocal"})
public final class EliteShop extends JavaPlugin {
    // Read from the plugin description when the instance is built; name is also the token the
    // update check searches for and strips.
    private final String name = this.getDescription().getName();
    private final String author = this.getDescription().getAuthors().get(0);
    private final String version = this.getDescription().getVersion();
    // Stays null until checkUpdate finds a newer version or fails; an up-to-date result leaves
    // whatever value was there before.
    private String message_available = null;
    private static final String link_download = "https://polymart.org/resource/eliteshop-oraxen-ia-mm-support.3091";
    // Static so it can be read without an instance; it becomes false once enable has built the
    // YAML-backed objects and true at the start of disable.
    public static boolean isReloading = false;
    // Static API handle, assigned by registerApi on each enable and null before the first one.
    private static EliteShopAPI api;

    private BaseUtil baseUtil;
    private ManagerYML managerYML;
    private Checker checker;
    private ShopManager shopManager;
    private EconomyManager economyManager = null;
    private EliteShopCustom efCustom;

    public static EliteShopAPI getApi() {
        return api;
    }

    @Override
    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage("========================================");
        // Runs before commands and listeners are created, so the managers already exist when they
        // receive this plugin.
        registerYMLS();
        isReloading = false;
        registerCommands();
        registerEvents();
        printPluginInfo();
        Bukkit.getConsoleSender().sendMessage("========================================");
    }

    @Override
    public void onDisable() {
        isReloading = true;
        EliteShopCommands.removeAll();
        destroyAsyncTask();
        // The null checks cover an enable that failed before these were assigned.
        if (shopManager != null) {
            shopManager.clear();
        }
        if (baseUtil != null) {
            baseUtil.destroyConnectionDB();
        }
    }

    private void destroyAsyncTask() {
        if (!PlayerJoin.playerRegion.isEmpty()) {
            PlayerJoin.playerRegion.values().forEach(AsyncDetection::destroy);
            PlayerJoin.playerRegion.clear();
        }
        // Task ids recorded by PlayerJoin are cancelled one by one, then cancelTasks removes any
        // remaining task owned by this plugin.
        PlayerJoin.asyncTask.forEach(taskId -> Bukkit.getScheduler().cancelTask(taskId));
        PlayerJoin.asyncTask.clear();
        Bukkit.getScheduler().cancelTasks(this);
    }

    private void registerEvents() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new PlayerJoin(this), this);
        pm.registerEvents(new ShopPlaceBlock(this), this);
        pm.registerEvents(new ItemShopCreate(this), this);
        pm.registerEvents(new ShopCreate(this), this);
        pm.registerEvents(new ClickInventory(), this);
    }

    private void registerCommands() {
        // getCommand gives null when the command is not declared in the plugin description, so
        // requireNonNull makes a missing declaration stop enable with an exception.
        Objects.requireNonNull(getCommand("eliteshop")).setExecutor(new EliteShopCommands(this));
        Objects.requireNonNull(getCommand("eliteshop")).setTabCompleter(new EliteShopTabCompleter());
    }

    public EconomyManager getEconomy() {
        return economyManager;
    }

    public Checker getChecker() {
        return checker;
    }

    // Order matters here: Checker reads Shop.type from the config, registerApi needs both
    // managerYML and checker, and ShopManager.load runs only after the API exists.
    private void registerYMLS() {
        registerConfig();
        this.managerYML = new ManagerYML(this);
        this.checker = new Checker(this);
        registerApi();
        this.shopManager = new ShopManager(this);
        shopManager.load();
        this.economyManager = new EconomyManager(this);
    }

    private void registerApi() {
        this.efCustom = new EliteShopCustom(managerYML, checker.isCrucibleOn(), checker.isOraxenOn(), checker.isIAOn(), checker.getNMS().hasCustomModelData());
        this.baseUtil = new BaseUtil(managerYML, this.efCustom);
        // EliteShopCustom and BaseUtil refer to each other, so the back-reference can only be set
        // after both are built.
        efCustom.setBaseUtil(baseUtil);
        api = new EliteShopAPI(this.baseUtil);
    }

    private void registerConfig() {
        File config = new File(getDataFolder(), "config.yml");
        if (!config.exists()) {
            saveDefaultConfig();
            getConfig().options().copyDefaults(true);
        } else if (!getConfig().contains("Shop.database-type", true)) {
            if (config.delete()) {
                saveDefaultConfig();
                getConfig().options().copyDefaults(true);
            }
        }
        // Rereads the file from disk so getConfig reflects whatever was just written.
        reloadConfig();
    }

    public MessagesTo getMessagesTo() {
        return managerYML.getMessagesTo();
    }

    public ShopManager getShopManager() {
        return shopManager;
    }

    private void printPluginInfo() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + name + ChatColor.GREEN + ": ON");
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "Author: " + ChatColor.YELLOW + author);
        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "Version: " + ChatColor.GOLD + version);
        checkUpdate(true);
    }

    public ManagerYML getManagerYML() {
        return managerYML;
    }

    public void reloadItems() {
        managerYML.getShopItems().loadYMLS();
    }

    public EliteShopCustom getEliteShopCustom() {
        return this.efCustom;
    }

    @SuppressWarnings("null")
    public void checkUpdate(boolean send) {
        // Update checking is off unless the config sets check-update to true; a missing key counts
        // as false.
        if (!getConfig().getBoolean("check-update", false)) {
            return;
        }
        try {
            URL url = new URL("https://pluginversions.example/");
            Scanner sc = new Scanner(url.openStream());
            String cadena = "vacio";
            boolean end = false;
            StringBuffer sb = new StringBuffer();
            // The whole text read so far is searched, so the token kept is the one that completes
            // the name. If the name never appears, nothing is compared.
            while (sc.hasNext() && !end) {
                String token = sc.next();
                sb.append(token);
                if (sb.toString().contains(name)) {
                    cadena = token;
                    end = true;
                }
            }
            // For example, name EliteShop and token EliteShop-1.2.3 give 1.2.3 (5 characters),
            // which is then compared with the running version; a result longer than 7 characters
            // is ignored.
            final String latestversion = cadena.replaceAll(name + "-", "");
            if (end && latestversion.length() <= 7) {
                if (!version.equals(latestversion)) {
                    message_available = "[" + name + "] " + ChatColor.RED + "There is a new version available. " + ChatColor.YELLOW + "("
                            + ChatColor.GRAY + latestversion + ChatColor.YELLOW + ") " + "\n" + ChatColor.RED + "You can download it at: " + ChatColor.WHITE + link_download;
                    if (send) {
                        Bukkit.getConsoleSender().sendMessage(message_available);
                    }
                } else {
                    if (send) {
                        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "No need update");
                    }
                }
            }
            sc.close();
        } catch (Exception ex) {
            message_available = "[" + name + "] " + ChatColor.RED + "Error while checking update.";
            if (send) {
                Bukkit.getConsoleSender().sendMessage(message_available);
            }
        }
    }

    public String getMessage_available() {
        return message_available;
    }
}
