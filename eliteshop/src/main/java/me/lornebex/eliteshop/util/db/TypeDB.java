/*
 * Storage backends for shop items, selected from the "Shop.database-type" config value.
 */
package me.lornebex.eliteshop.util.db;

public enum TypeDB {
    MYSQL, YML
}
