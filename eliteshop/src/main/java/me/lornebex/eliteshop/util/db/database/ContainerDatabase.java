/*
 * Stores shop entries in two SQL tables: one row per entry keyed by unique_name, and a second
 * table holding, per entry, each required item and its amount. The constructor opens the
 * connection through Database and then creates the tables, and every method returns empty, null or
 * false, or does nothing, when the connection is null. Reads build entries through
 * getEliteItemShop, which decodes the stored item text with Encoding, splits "///"-joined lists
 * and loads required items with getItemsNeeded. Writes go through the long addItemToShop, which
 * updates or inserts by unique name and then replaces the required-item rows. Lookups by ItemStack
 * or ID compare encoded item text with the item column.
 */
package me.lornebex.eliteshop.util.db.database;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.lornebex.eliteshop.util.classes.EliteItemShop;
import me.lornebex.eliteshop.util.general.Encoding;
import me.lornebex.eliteshop.util.ymls.ManagerYML;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ContainerDatabase extends Database implements DBase {

    /**
     * Config key prefix handed to Database; the trailing dot lets keys be appended directly, so
     * "database" becomes "Shop.MySQL.database".
     */
    private static final String PATH = "Shop.MySQL.";
    private static final String TABLE_ITEMS = "okramteliteshopitemshop";
    private static final String TABLE_LIST_ITEMS = "okramteliteshopitemshoplistitems";
    /**
     * Evaluates to "Shop": splitting "Shop.MySQL." on literal dots gives "Shop" and "MySQL", with
     * trailing empty strings dropped.
     */
    private final String name = PATH.split("\\.")[0];

    /**
     * registerDatabase must run before initializeDatabase because it is what sets the connection;
     * if registration fails the connection stays null and table creation is skipped.
     */
    public ContainerDatabase(File folder, ManagerYML managerYML) {
        super(managerYML, folder, PATH);
        registerDatabase();
        initializeDatabase();
    }

    /**
     * Neither table has a key or unique constraint, so addItemToShop keeps unique_name unique by
     * checking for an existing row before choosing UPDATE or INSERT.
     */
    public void initializeDatabase() {
        if (connection == null) {
            return;
        }
        try {
            // shop, required_permissions and commands hold lists joined with "///", show_name
            // holds 1 or 0, and item and item_to_give hold Encoding text.
            PreparedStatement preparedStatement = connection.prepareStatement(
                    "CREATE TABLE IF NOT EXISTS " + TABLE_ITEMS + "(" +
                            "unique_name TEXT, " +
                            "shop TEXT, " +
                            "count_give INT," +
                            "title TEXT," +
                            "subtitle TEXT, " +
                            "price REAL, " +
                            "required_level INT, " +
                            "required_permissions TEXT, " +
                            "show_name INT, " +
                            "have_all TEXT," +
                            "message_needed_item TEXT," +
                            "commands TEXT, " +
                            "message_no_required TEXT," +
                            "custom_name TEXT," +
                            "item_to_give TEXT," +
                            "item TEXT" +
                            ");");
            preparedStatement.execute();
            preparedStatement.close();
            // Holds one row per required item of an entry, linked to the main table only by
            // matching unique_name text.
            preparedStatement = connection.prepareStatement(
                    "CREATE TABLE IF NOT EXISTS " + TABLE_LIST_ITEMS + "(" +
                            "unique_name TEXT NOT NULL, " +
                            "item TEXT NOT NULL, " +
                            "amount INT" +
                            ");");
            preparedStatement.execute();
            preparedStatement.close();
        } catch (SQLException e) {
            // The error is only reported to the console, so the constructor still completes and
            // later queries run against whatever tables exist.
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[ERROR => " + e + " CREATE TABLE]");
        }
    }

    public void destroyConnection() throws SQLException {
        if (connection != null) {
            connection.close();
        }
    }

    @Override
    public Set<EliteItemShop> getAllItemsFromShop(@NotNull String shop) {
        if (connection == null) {
            return new HashSet<>();
        }
        Set<EliteItemShop> eliteItemShops = new HashSet<>();
        try {
            // The pattern has % on both sides, so it matches any row whose shop text contains the
            // given name anywhere. Several shops are stored in one column joined by "///", so
            // only rows that list the name itself are kept.
            PreparedStatement preparedStatement = connection.prepareStatement("SELECT * FROM " + TABLE_ITEMS + " WHERE shop like ?;");
            preparedStatement.setString(1, "%" + shop + "%");
            ResultSet resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                EliteItemShop eliteItemShop = getEliteItemShop(resultSet);
                // getEliteItemShop returns null when the row's item cannot be decoded, so such
                // rows are left out of the result.
                if (eliteItemShop != null && eliteItemShop.getShop().contains(shop)) {
                    eliteItemShops.add(eliteItemShop);
                }
            }
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return eliteItemShops;
    }

    /**
     * Maps each decoded required item to its amount; rows whose item text does not decode are
     * dropped, and if two rows decode to equal stacks the later row's amount replaces the earlier
     * one.
     */
    private Map<ItemStack, Integer> getItemsNeeded(String name) {
        if (connection == null) {
            return new HashMap<>();
        }
        if (name == null || name.isEmpty()) {
            return new HashMap<>();
        }
        Map<ItemStack, Integer> dev = new HashMap<>();
        try {
            PreparedStatement preparedStatement = connection.prepareStatement("SELECT * FROM " + TABLE_LIST_ITEMS + " WHERE unique_name=?");
            preparedStatement.setString(1, name);
            ResultSet resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                int amount = resultSet.getInt("amount");
                ItemStack stack = Encoding.decode(resultSet.getString("item"));
                if (stack != null) {
                    dev.put(stack, amount);
                }
            }
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dev;
    }

    @Override
    public EliteItemShop getItemFromItemShop(@NotNull String unique_name) {
        if (connection == null) {
            return null;
        }
        try {
            PreparedStatement preparedStatement = connection.prepareStatement("SELECT * FROM " + TABLE_ITEMS + " WHERE unique_name=?;");
            preparedStatement.setString(1, unique_name);
            ResultSet resultSet = preparedStatement.executeQuery();
            // Only the first row is used even if several share the name.
            if (resultSet.next()) {
                EliteItemShop eliteItemShop = getEliteItemShop(resultSet);
                preparedStatement.close();
                return eliteItemShop;
            }
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the row the result set currently points at, so callers must already have called
     * next(); returns null when the item column does not decode or a column read throws.
     */
    private EliteItemShop getEliteItemShop(ResultSet resultSet) {
        if (resultSet == null) {
            return null;
        }
        try {
            ItemStack itm = Encoding.decode(resultSet.getString("item"));
            String deco = resultSet.getString("item_to_give");
            // The give item is rebuilt with only its stack; the second constructor argument is
            // always null here because addItemToShop stores nothing else of it.
            EliteItemShop.ItemGive item_to_give = null;
            if (deco != null) {
                item_to_give = new EliteItemShop.ItemGive(Encoding.decode(deco), null);
            }
            if (itm == null) {
                return null;
            }
            List<String> shops = new ArrayList<>();
            List<String> permissions = new ArrayList<>();
            List<String> commands = new ArrayList<>();
            String cds = resultSet.getString("commands");
            String sh = resultSet.getString("shop");
            String prm = resultSet.getString("required_permissions");
            // Each "///"-joined column is split back into a list, e.g. "main///vip" gives
            // ["main","vip"]; a NULL column leaves the list empty.
            if (sh != null) {
                String[] split = sh.split("///");
                shops.addAll(Arrays.asList(split));
            }
            if (prm != null) {
                String[] split = prm.split("///");
                permissions.addAll(Arrays.asList(split));
            }
            if (cds != null) {
                String[] split = cds.split("///");
                commands.addAll(Arrays.asList(split));
            }
            int show = resultSet.getInt("show_name");
            // Only a stored 1 reads as true; 0, NULL (read as 0) or any other number gives false.
            boolean show_name = show == 1;
            String uniqueName = resultSet.getString("unique_name");
            // getItemsNeeded runs a further query per entry to fill the required-items map.
            return new EliteItemShop(item_to_give, itm, uniqueName, shops, resultSet.getInt("count_give"),
                    resultSet.getString("title"), resultSet.getString("subtitle"), resultSet.getDouble("price"),
                    resultSet.getInt("required_level"), permissions, show_name, commands,
                    resultSet.getString("message_no_required"), resultSet.getString("custom_name"),
                    resultSet.getString("have_all"), getItemsNeeded(uniqueName), resultSet.getString("message_needed_item"));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves one entry under unique_name: the item comes from id when id is non-null, otherwise
     * from itemStack; if neither yields a stack or the stack cannot be encoded, nothing is
     * written.
     */
    @Override
    public void addItemToShop(EliteItemShop.ItemGive item_to_give, String id, ItemStack itemStack, @NotNull String unique_name, List<String> shop, int count,
                              String title, String subtitle, double price, int level, List<String> permissions, boolean show_name_permission,
                              List<String> commands, String message_no_requiered, String custom_name, String have_all, String message_needed, Map<ItemStack, Integer> needed_items) {
        if (connection == null) {
            return;
        }
        ItemStack item = null;
        if (id != null) {
            try {
                // An exception from the ID lookup is printed and leaves item null, so the method
                // returns without writing.
                item = EliteItemShop.getItemByID(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            item = itemStack;
        }
        if (item == null) {
            return;
        }
        String encode = Encoding.encode(item);
        if (encode == null) {
            return;
        }
        try {
            PreparedStatement preparedStatement;
            // Both statements list unique_name last as parameter 16 and the other columns in the
            // same order, so the same setter calls below fill either one.
            if (isItemShopByUniqueName(unique_name)) {
                preparedStatement = connection.prepareStatement("UPDATE " + TABLE_ITEMS + " SET " +
                        "shop=?," +
                        "count_give=?," +
                        "title=?," +
                        "subtitle=?," +
                        "price=?," +
                        "required_level=?," +
                        "required_permissions=?," +
                        "show_name=?," +
                        "have_all=?," +
                        "message_needed_item=?," +
                        "commands=?," +
                        "message_no_required=?," +
                        "custom_name=?," +
                        "item=?, " +
                        "item_to_give=? WHERE unique_name=?;");
            } else {
                preparedStatement = connection.prepareStatement("INSERT INTO " + TABLE_ITEMS + " (shop,count_give,title,subtitle,price,required_level,required_permissions,show_name," +
                        "have_all,message_needed_item,commands,message_no_required,custom_name,item,item_to_give,unique_name) " +
                        "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? );");
            }

            // Joins the list with "///" between elements, e.g. ["main","vip"] gives "main///vip"
            // and ["main"] gives "main"; a null or empty list leaves sh null, which is stored as
            // NULL and read back as an empty list.
            String sh = null;
            if (shop != null) {
                for (int i = 0; i < shop.size(); i++) {
                    if ((i + 1) < shop.size()) {
                        sh = (sh == null ? "" : sh) + shop.get(i) + "///";
                    } else {
                        sh = (sh == null ? "" : sh) + shop.get(i);
                    }
                }
            }
            preparedStatement.setString(1, sh);
            preparedStatement.setInt(2, count);
            preparedStatement.setString(3, title);
            preparedStatement.setString(4, subtitle);
            preparedStatement.setDouble(5, price);
            preparedStatement.setInt(6, level);
            String prm = null;
            if (permissions != null) {
                for (int i = 0; i < permissions.size(); i++) {
                    if ((i + 1) < permissions.size()) {
                        prm = (prm == null ? "" : prm) + permissions.get(i) + "///";
                    } else {
                        prm = (prm == null ? "" : prm) + permissions.get(i);
                    }
                }
            }
            preparedStatement.setString(7, prm);
            // Stored as 1 or 0 to match the show_name == 1 test in getEliteItemShop.
            preparedStatement.setInt(8, (show_name_permission) ? 1 : 0);
            preparedStatement.setString(9, have_all);
            preparedStatement.setString(10, message_needed);
            String cmd = null;
            if (commands != null) {
                for (int i = 0; i < commands.size(); i++) {
                    if ((i + 1) < commands.size()) {
                        cmd = (cmd == null ? "" : cmd) + commands.get(i) + "///";
                    } else {
                        cmd = (cmd == null ? "" : cmd) + commands.get(i);
                    }
                }
            }
            preparedStatement.setString(11, cmd);
            preparedStatement.setString(12, message_no_requiered);
            preparedStatement.setString(13, custom_name);
            preparedStatement.setString(14, encode);
            // Only the give item's stack is stored; a null item_to_give stores NULL, which reads
            // back as no give item.
            if (item_to_give != null) {
                preparedStatement.setString(15, Encoding.encode(item_to_give.item));
            } else {
                preparedStatement.setString(15, null);
            }
            preparedStatement.setString(16, unique_name);
            preparedStatement.execute();
            preparedStatement.close();
            // Required items are written only after the main row succeeded; an SQL error above
            // skips this call.
            addItemsNeeded(unique_name,needed_items);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addItemToShop(EliteItemShop eliteItemShop) {
        addItemToShop(eliteItemShop.getItemToGive(),
                eliteItemShop.getID(),
                eliteItemShop.getItem(),
                eliteItemShop.getUniqueName(),
                eliteItemShop.getShop(),
                eliteItemShop.getCount(),
                eliteItemShop.getTitle(),
                eliteItemShop.getSubtitle(),
                eliteItemShop.getPrice(),
                eliteItemShop.getLevel(),
                eliteItemShop.getPermissions(),
                eliteItemShop.isShowName(),
                eliteItemShop.getCommands(),
                eliteItemShop.getMessageNoRequired(),
                eliteItemShop.getCustomName(),
                eliteItemShop.getHaveAll(),
                eliteItemShop.getMessageNeeded(),
                eliteItemShop.getItemsNeeded()
                );
    }

    /**
     * A null map leaves existing required-item rows untouched, while an empty map deletes them and
     * inserts none; a non-empty map replaces the whole set.
     */
    private void addItemsNeeded(String unique,Map<ItemStack, Integer> map){
        if (connection == null){
            return;
        }
        if (unique == null) {
            return;
        }
        if (map == null) {
            return;
        }
        try {
            // Old rows are deleted before inserting so that repeated saves do not accumulate
            // duplicate required items.
            if (isListItemShopByUniqueName(unique)) {
                PreparedStatement preparedStatement = connection.prepareStatement("DELETE FROM " + TABLE_LIST_ITEMS + " WHERE unique_name=?");
                preparedStatement.setString(1, unique);
                preparedStatement.executeUpdate();
                preparedStatement.close();
            }
            for (Map.Entry<ItemStack, Integer> entry : map.entrySet()) {
                String itm = Encoding.encode(entry.getKey());
                // Unboxing the amount throws if a map value is null.
                int amount = entry.getValue();
                PreparedStatement preparedStatement = connection.prepareStatement("INSERT INTO " + TABLE_LIST_ITEMS + " (" +
                        "unique_name," +
                        "item," +
                        "amount)" +
                        "VALUES (?,?,?);");
                preparedStatement.setString(1, unique);
                preparedStatement.setString(2, itm);
                preparedStatement.setInt(3, amount);
                preparedStatement.execute();
                preparedStatement.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when at least one required-item row exists for this name; false also on SQL error or
     * missing connection.
     */
    private boolean isListItemShopByUniqueName(String unique) {
        if (connection == null) {
            return false;
        }
        try {
            PreparedStatement preparedStatement = connection.prepareStatement("SELECT * FROM " + TABLE_LIST_ITEMS + " WHERE unique_name=?");
            preparedStatement.setString(1, unique);
            ResultSet resultSet = preparedStatement.executeQuery();
            boolean has = resultSet.next();
            preparedStatement.close();
            return has;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when at least one main row exists for this name; addItemToShop relies on it to choose
     * between UPDATE and INSERT.
     */
    public boolean isItemShopByUniqueName(String unique) {
        if (connection == null) {
            return false;
        }
        try {
            PreparedStatement preparedStatement = connection.prepareStatement("SELECT * FROM " + TABLE_ITEMS + " WHERE unique_name=?");
            preparedStatement.setString(1, unique);
            ResultSet resultSet = preparedStatement.executeQuery();
            boolean has = resultSet.next();
            preparedStatement.close();
            return has;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isItemShop(String s) {
        String encode;
        try {
            ItemStack i = EliteItemShop.getItemByID(s);
            encode = Encoding.encode(i);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isItemShopKey(encode);
    }

    /**
     * Matches by exact equality of the encoded text in the item column; a null encoding gives
     * false without a query.
     */
    private boolean isItemShopKey(String encode) {
        if (connection == null) {
            return false;
        }
        if (encode == null) {
            return false;
        }
        try {
            PreparedStatement preparedStatement = connection.prepareStatement("SELECT * FROM " + TABLE_ITEMS + " WHERE item=?");
            preparedStatement.setString(1, encode);
            ResultSet resultSet = preparedStatement.executeQuery();
            boolean has = resultSet.next();
            preparedStatement.close();
            return has;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isItemShop(ItemStack s) {
        String encode = Encoding.encode(s);
        return isItemShopKey(encode);
    }

    @Override
    public String getUniqueNameByItemStack(ItemStack to) {
        if (connection == null) {
            return null;
        }
        if (to == null) {
            return null;
        }
        return getUniqueNameByString(to);
    }

    @Override
    public String getUniqueNameByID(String id) {
        if (connection == null) {
            return null;
        }
        if (id == null) {
            return null;
        }
        // If the ID lookup throws, the exception is printed and the lookup still goes on with a
        // null stack.
        ItemStack to = null;
        try {
            to = EliteItemShop.getItemByID(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getUniqueNameByString(to);
    }

    @Nullable
    private String getUniqueNameByString(ItemStack to) {
        String encode = Encoding.encode(to);
        try {
            PreparedStatement preparedStatement = connection.prepareStatement("SELECT * FROM " + TABLE_ITEMS + " WHERE item=?");
            preparedStatement.setString(1, encode);
            ResultSet resultSet = preparedStatement.executeQuery();
            boolean has = resultSet.next();
            if (has) {
                String name = resultSet.getString("unique_name");
                preparedStatement.close();
                return name;
            }
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void removeItemShop(String name) {
        if (connection == null){
            return;
        }
        try {
            PreparedStatement preparedStatement = connection.prepareStatement("DELETE FROM " + TABLE_ITEMS + " WHERE unique_name=?");
            preparedStatement.setString(1, name);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            preparedStatement = connection.prepareStatement("DELETE FROM "+TABLE_LIST_ITEMS+" WHERE unique_name=?");
            preparedStatement.setString(1, name);
            preparedStatement.executeUpdate();
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Set<EliteItemShop> getAllItemsShop() {
        if (connection == null) {
            return new HashSet<>();
        }
        Set<EliteItemShop> dev = new HashSet<>();
        try {
            PreparedStatement preparedStatement = connection.prepareStatement("SELECT unique_name FROM " + TABLE_ITEMS);
            ResultSet resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                EliteItemShop eliteItemShop = getItemFromItemShop(resultSet.getString("unique_name"));
                if (eliteItemShop != null) {
                    dev.add(eliteItemShop);
                }
            }
            preparedStatement.close();
            return dev;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // On an SQL error any entries gathered so far are discarded and an empty set is returned.
        return new HashSet<>();
    }
}
