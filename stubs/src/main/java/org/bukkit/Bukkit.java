// Stand-in for the Bukkit API's Bukkit: static access to the one running stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private Bukkit() {
    }

    public static CraftServer getServer() {
        return CraftServer.get();
    }

    public static ConsoleCommandSender getConsoleSender() {
        return getServer().getConsoleSender();
    }

    public static BukkitScheduler getScheduler() {
        return getServer().getScheduler();
    }

    public static PluginManager getPluginManager() {
        return getServer().getPluginManager();
    }

    public static World getWorld(String name) {
        return getServer().getWorld(name);
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }

    /** The console's commands are printed before they run. */
    public static boolean dispatchCommand(CommandSender sender, String line) {
        // Bukkit itself prints nothing when a console sender's command is dispatched.
        if (sender instanceof ConsoleCommandSender) CraftServer.print("[console] ran /" + line);
        return getServer().dispatch(sender, line);
    }
}
