/*
 * Converts an ItemStack to a Base64 string through Bukkit object serialization, and back again, so
 * an item can be kept as plain text. Errors during either step print a stack trace and give null.
 * The file also holds a small list helper for prefix checks.
 */
package me.lornebex.eliteshop.util.general;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public class Encoding {

    /**
     * Null input returns null. So does an IOException during writing.
     */
    public static String encode(ItemStack item) {
        if (item == null)
            return null;
        String encodedObject = null;
        try {
            ByteArrayOutputStream io = new ByteArrayOutputStream();
            BukkitObjectOutputStream os = new BukkitObjectOutputStream(io);
            os.writeObject(item);
            // Flushing before toByteArray makes sure the buffered serialized bytes reach the
            // array.
            os.flush();
            byte[] serializedObject = io.toByteArray();

            encodedObject = Base64.getEncoder().encodeToString(serializedObject);
            io.close();
            os.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return encodedObject;
    }

    /**
     * True only when b is non-empty and a proper prefix of a. Example: a=[x,y,z], b=[x,y] gives
     * true, while equal lists or a shorter a give false.
     */
    public static boolean checkListInOrderOther(List<String> a, List<String> b) {
        if (b == null || b.size() == 0) return false;
        int i = 0;
        for (String m : a) {
            if (i >= b.size())
                return true;
            if (!m.equals(b.get(i)))
                return false;
            i++;
        }
        return false;
    }

    /**
     * Inverse of encode. Null or empty input, bad streams and unknown classes all give null.
     */
    public static ItemStack decode(String encode) {
        if (encode == null || encode.isEmpty())
            return null;
        ItemStack item = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(Base64.getDecoder().decode(encode));
            BukkitObjectInputStream is = new BukkitObjectInputStream(in);
            item = (ItemStack) is.readObject();
            in.close();
            is.close();
        } catch (IOException | ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return item;
    }
}
