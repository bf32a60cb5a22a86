// Stand-in for the Bukkit API's Player: an online player of the stand-in server; what it is sent is printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Prints what the player is sent instead of sending it to a client.
 */
public class Player extends Entity implements CommandSender, InventoryHolder {
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Set<String> permissions = new HashSet<>();
    private final Map<Particle, double[]> particles = new TreeMap<>();
    private InventoryView view;
    private boolean op, online = true, sneaking;
    private int level;
    private GameMode gameMode = GameMode.SURVIVAL;
    private String title;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        closeView();
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    /**
     * Always false here, where Bukkit reports a player with no health as dead.
     */
    public boolean isDead() { return false; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public void addPermission(String node) { permissions.add(node); }
    public boolean hasPermission(String node) { return op || permissions.contains(node); }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInMainHand(); }
    public void setItemInHand(ItemStack item) { inventory.setItemInMainHand(item); }
    public double getEyeHeight() { return 1.62; }

    /** Moves without an event, as a plug-in or the console's tp after its move event. */
    public void setLocation(Location location) {
        this.location = location.clone();
    }

    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    public boolean teleport(Location to) {
        // Fires no teleport event and always returns true, where Bukkit can cancel the move and
        // return false.
        setLocation(to);
        CraftServer.print("[" + name + "] teleported to " + to.getX() + " " + to.getY() + " " + to.getZ());
        return true;
    }

    public void sendMessage(String message) {
        CraftServer.print("[" + name + "] " + message);
    }

    public boolean performCommand(String line) {
        return CraftServer.get().dispatch(this, line);
    }

    /** Printed only when it changes; an empty title and subtitle clear it. */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Fade times are ignored and the title prints only when it changes, where Bukkit sends
        // every call.
        String shown = title.isEmpty() && subtitle.isEmpty() ? null : ChatColor.stripColor(title + " | " + subtitle);
        if (Objects.equals(shown, this.title)) return;
        this.title = shown;
        sendMessage(shown == null ? "title cleared" : "title: " + shown);
    }

    public void spawnParticle(Particle particle, Location at, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        // Draws nothing and ignores the offsets and extra value; it only counts per kind and
        // tracks the bounds.
        double[] seen = particles.computeIfAbsent(particle, p -> new double[] {0, 1e9, 1e9, 1e9, -1e9, -1e9, -1e9});
        double[] point = {at.getX(), at.getY(), at.getZ()};
        seen[0] += count;
        for (int i = 0; i < 3; i++) {
            seen[1 + i] = Math.min(seen[1 + i], point[i]);
            seen[4 + i] = Math.max(seen[4 + i], point[i]);
        }
    }

    /** Per kind: how many were sent since the last call, and the lowest and highest point. */
    public List<String> takeParticles() {
        List<String> lines = new ArrayList<>();
        particles.forEach((p, s) -> lines.add(p + " " + (int) s[0] + " from " + s[1] + " " + s[2] + " " + s[3] + " to " + s[4] + " " + s[5] + " " + s[6]));
        particles.clear();
        return lines;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        // Compares locations only and does not leave out the player itself, as Bukkit does.
        for (Entity e : getWorld().getEntities()) {
            Location l = e.getLocation();
            if (Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) near.add(e);
        }
        return near;
    }

    public InventoryView openInventory(Inventory top) {
        view = new InventoryView(top, inventory);
        sendMessage("opened \"" + ChatColor.stripColor(top.getTitle()) + "\" (" + top.getSize() + " slots)");
        return view;
    }

    public void closeInventory() {
        closeView();
        sendMessage("closed inventory");
    }

    private void closeView() {
        view = new InventoryView(new Inventory(this, 5, "Crafting"), inventory);
    }

    public InventoryView getOpenInventory() {
        return view;
    }
}
