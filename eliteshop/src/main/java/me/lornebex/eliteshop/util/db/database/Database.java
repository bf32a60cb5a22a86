/*
 * Opens the JDBC connection that subclasses share through the protected connection field.
 * registerDatabase reads settings under the path prefix and connects to MySQL when "enabled" is
 * true, otherwise to an SQLite file under the given folder. Missing settings or connection errors
 * are reported to the console and leave the connection null, which subclass methods check before
 * each query. managerYML and connectionURL are static, so every instance sees the values set by
 * the latest constructor or registration.
 */
package me.lornebex.eliteshop.util.db.database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import me.lornebex.eliteshop.util.ymls.ManagerYML;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

class Database {

    /*
    VARIABLE
     */

    protected Connection connection = null;
    /**
     * Static, so each new Database overwrites the config manager used by all instances.
     */
    private static ManagerYML managerYML;
    /**
     * Default for config reads; a configured value equal to this text is treated as missing.
     */
    private static final String NOTFOUND = "ERROR_404";
    private static String connectionURL = null;
    private final File folder;
    private final String PATH;
    private static final String PATH_DATABASE = "database";
    private static final String PATH_USER = "user";
    private static final String PATH_PASSWORD = "password";
    private static final String PATH_HOST = "host";
    private static final String DATATYPE = "mysql";
    private static final String DATATYPE2 = "sqlite";

    /*
    CONSTRUCTORS
     */
    public Database(ManagerYML managerYML, File folder, String path) {
        Database.managerYML = managerYML;
        this.PATH = path;
        this.folder = folder;
    }

    /*
    METHODS
     */

    public void registerDatabase() {
        try {
            // A missing MySQL driver stops here only when MySQL is enabled; SQLite goes on.
            Class.forName("com.mysql.jdbc.Driver");
        } catch (ClassNotFoundException e) {
            Bukkit.getConsoleSender().sendMessage("MYSQL Driver not found");
            if (managerYML.getConfig().getBoolean(PATH + "enabled", false)) return;
        }
        String name_db = managerYML.getConfig().getString(PATH + PATH_DATABASE, NOTFOUND);
        if (name_db.equals(NOTFOUND)) {
            Bukkit.getConsoleSender().sendMessage(" ===> Set database name: " + PATH + PATH_DATABASE);
            return;
        }
        String dir_name = managerYML.getConfig().getString(PATH + "dir", NOTFOUND);
        {
            // Strips ".db" so "shop.db" and "shop" both give "shop"; SQLite adds it back below,
            // MySQL uses the bare name.
            name_db = name_db.replace(".db","");
        }
        if (managerYML.getConfig().getBoolean(PATH + "enabled", false)) {
            /*
            MYSQL LOADER
             */
            String host = managerYML.getConfig().getString(PATH + PATH_HOST, NOTFOUND);
            if (host.equals(NOTFOUND)) {
                Bukkit.getConsoleSender().sendMessage(" ===> Set a host: " + PATH + PATH_HOST);
                return;
            }
            String port = managerYML.getConfig().getString(PATH + "port", NOTFOUND);
            if (port.equals(NOTFOUND)) {
                Bukkit.getConsoleSender().sendMessage(" ===> Set a port: " + PATH + "port");
                return;
            }
            String user = managerYML.getConfig().getString(PATH + PATH_USER, NOTFOUND);
            if (user.equals(NOTFOUND)) {
                Bukkit.getConsoleSender().sendMessage(" ===> Set an user: " + PATH + PATH_USER);
                return;
            }
            String password = managerYML.getConfig().getString(PATH + PATH_PASSWORD, "");

            connectionURL = "jdbc:" + DATATYPE + "://" + host + ":" + port + "/" + name_db + "?allowPublicKeyRetrieval=true&useSSL=false";
            setConnectionHost(user, password);
        } else {
            /*
            SQLITE LOADER
             */
            name_db += ".db";
            // With dir "data" and database "shop" the file is <folder>/data/shop.db; without a dir
            // key it is <folder>/shop.db.
            name_db = dir_name.equals(NOTFOUND) ? name_db : dir_name + File.separator + name_db;
            createFolderData(folder, dir_name);
            connectionURL = "jdbc:" + DATATYPE2 + ":" + folder.getPath() + File.separator + name_db;
            setConnection();
        }
    }

    /**
     * A failed connection leaves the connection null and only prints the error.
     */
    private void setConnectionHost(String user, String password) {
        if (connectionURL == null) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[MySQL Connection failed.]");
            return;
        }
        try {
            connection = DriverManager.getConnection(connectionURL, user, password);
        } catch (SQLException e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + e.toString());
        }
    }

    private void setConnection() {
        if (connectionURL == null) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[SQLITE Connection failed.]");
            return;
        }
        try {
            connection = DriverManager.getConnection(connectionURL);
        } catch (SQLException e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + e.toString());
        }
    }

    /**
     * Creates the directory with any missing parents. A false result is not checked.
     */
    private void createFolderData(File folder, String path) {
        // No dir key means the database file sits directly in the folder, so nothing is created.
        if (path.equals(NOTFOUND)) {
            return;
        }
        File pathAsFile = new File(folder, path);
        if (!pathAsFile.exists()) {
            pathAsFile.mkdirs();
        }
    }


}
