/*
 * Copies each item definition from the YML item files into MySQL off the main thread, skipping any
 * whose unique name MySQL already has. The skipped names are collected and reported to the
 * requesting player from a main-thread task once the loop ends.
 */
package me.lornebex.eliteshop.util.db;

import java.util.ArrayList;
import java.util.List;

import me.lornebex.eliteshop.util.classes.EliteItemShop;
import me.lornebex.eliteshop.util.db.database.ContainerDatabase;
import me.lornebex.eliteshop.util.db.database.DBase;
import me.lornebex.eliteshop.util.ymls.ManagerYML;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class MergeToMySQL implements Runnable {
    private final ContainerDatabase dBase;
    // Unique names that already existed in MySQL and were skipped
    private final List<String> names_in;
    private final ManagerYML managerYML;
    private final boolean existModelData;
    private final Player player;

    public MergeToMySQL(DBase dBase, ManagerYML managerYML, Player player, boolean existModelData) {
        // The cast assumes the MySQL backend; EliteShopCustom.mergeYMLToMysql only builds this
        // when typeDB is MYSQL.
        this.dBase = (ContainerDatabase) dBase;
        names_in = new ArrayList<>();
        this.managerYML = managerYML;
        this.existModelData = existModelData;
        this.player = player;

    }

    @Override
    public void run() {
        managerYML.getShopItems().getYmls().forEach((name, configuration) -> {
            // Files that don't load as an item yield null and are ignored without being reported.
            EliteItemShop eliteItemShop = EliteItemShop.getItemByUniqueName(managerYML, name, existModelData);
            if (eliteItemShop != null) {
                if (dBase.isItemShopByUniqueName(eliteItemShop.getUniqueName()))
                    names_in.add(eliteItemShop.getUniqueName());
                else
                    dBase.addItemToShop(eliteItemShop);
            }
        });
        // The report is sent from a main-thread task; a player who went offline in the meantime
        // gets nothing.
        new BukkitRunnable() {

            @Override
            public void run() {
                if (player != null && player.isOnline())
                    player.sendMessage(managerYML.getMessagesTo().doneMerge(names_in));
            }
        }.runTask(managerYML.getPlugin());
    }

    /**
     * Returns the live list, which is filled while run executes.
     */
    public List<String> getNamesIn() {
        return names_in;
    }
}
