/*
 * Outlines a shop region for one player by drawing the twelve edges of its bounding box as flame
 * particles, redrawn every two ticks off the main thread. Bounds come either straight from a
 * Cuboid, used with printByVectors, or from one or two selected blocks. For selected blocks,
 * calculateMesh merges the per-version block bounds into a Cuboid. addPoints fills the eight
 * corners that printLines joins, so it must run before printMesh starts the repeating task. print
 * toggles the outline through the showing flag, and destroy cancels the task.
 */
package me.lornebex.eliteshop.classes.aboutshop;

import java.util.ArrayList;
import java.util.List;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.packet.PacketSenderClientbound;
import me.lornebex.eliteshop.util.general.Cuboid;
import me.lornebex.eliteshop.util.packets.PacketSenderAxis;
import me.lornebex.eliteshop.util.packets.PacketSenderBlockData;
import me.lornebex.eliteshop.util.packets.PacketSenderPlayOut;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class PrintDetection {
    private final Player player;

    private final EliteShop plugin;
    private final List<Location> points = new ArrayList<>();

    private BukkitTask task;

    /**
     * Fourth dot-separated segment of the server class's package name; it chooses the packet
     * helpers used for bounds and particles.
     */
    private String version;

    private Block first_block, second_block;

    private Cuboid cuboid;

    private Vector max, min;

    private World world;

    private String nameShop;

    private boolean showing;

    /**
     * Selection with no blocks yet; world is fixed here, so setFirstBlock and setSecondBlock later
     * reject blocks from any other world.
     */
    public PrintDetection(EliteShop plugin, Player player, String name, World world) {
        this(plugin, player, null, null, name);
        this.task = null;
        this.world = world;
    }

    public PrintDetection(EliteShop plugin, Player player, Block f, Block s, String nameShop) {
        this.task = null;
        this.player = player;
        this.plugin = plugin;
        this.first_block = f;
        this.second_block = s;
        this.nameShop = nameShop;
        try {
            // If the package name has fewer than four segments, the index throws and v1_18 is used
            // instead.
            this.version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.version = "v1_18";
        }
    }

    /**
     * Takes bounds and world straight from the cuboid, so printByVectors can draw without any
     * selected blocks.
     */
    public PrintDetection(EliteShop plugin, Player player, Cuboid cuboid) {
        this.task = null;
        this.player = player;
        this.plugin = plugin;
        this.max = cuboid.getMax();
        this.min = cuboid.getMin();
        this.cuboid = cuboid;
        this.world = cuboid.getWorld();
        try {
            this.version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.version = "v1_18";
        }
    }

    public void printByVectors() {
        addPoints();
        printMesh();
    }
    public void print() {
        // A call while the outline is showing turns it off instead of drawing it again.
        if (showing) {
            destroy();
            return;
        }
        if (first_block == null && second_block == null)
            return;
        showing = true;
        // With one block, the outline is that block's own bounds; with two, the bounds of both are
        // merged.
        if (first_block != null && second_block == null) {
            world = first_block.getWorld();
            calculateMeshOneBlock(first_block);
        } else if (first_block == null) {
            world = second_block.getWorld();
            calculateMeshOneBlock(second_block);
        } else {
            calculateMesh(first_block, second_block);
        }
        // If the bounds lookup returned nothing, max and min stay unset and nothing is shown.
        if (max == null || min == null) {
            showing = false;
            return;
        }
        addPoints();
        printMesh();
    }

    public Block getFirstBlock() {
        return this.first_block;
    }

    public boolean setFirstBlock(Block block) {
        if (block == null)
            return false;
        // Both checks message the player and keep the old block, so a selection never spans two
        // worlds.
        if (second_block != null && block.getWorld() != second_block.getWorld()) {
            player.sendMessage(ChatColor.RED + "Locations cannot be in different worlds!");
            return false;
        }
        if (world != null && block.getWorld() != world) {
            player.sendMessage(ChatColor.RED + "Locations cannot be in different worlds!");
            return false;
        }
        this.first_block = block;
        return true;
    }

    public boolean setSecondBlock(Block block) {
        if (block == null)
            return false;
        if (first_block != null && block.getWorld() != first_block.getWorld()) {
            player.sendMessage(ChatColor.RED + "Locations cannot be in different worlds!");
            return false;
        }
        if (world != null && block.getWorld() != world) {
            player.sendMessage(ChatColor.RED + "Locations cannot be in different worlds!");
            return false;
        }
        this.second_block = block;
        return true;
    }

    public Block getSecondBlock() {
        return this.second_block;
    }

    public boolean hasBoth() {
        return getFirstBlock() != null && getSecondBlock() != null;
    }

    /**
     * calculateList returns max at index 0 and min at index 1, and the result is the box covering
     * both blocks. Example: max (11,65,21) min (10,64,20) and max (16,70,26) min (15,69,25) give
     * max (16,70,26) and min (10,64,20). An empty list from either block returns early without
     * building a cuboid.
     */
    public void calculateMesh(Block first_block, Block second_block) {
        this.world = first_block.getWorld();
        if (this.world != second_block.getWorld()) {
            player.sendMessage(ChatColor.RED + "Locations cannot be in different worlds!");
            return;
        }
        List<Vector> listfirst = calculateList(first_block);
        if (listfirst.isEmpty())
            return;
        List<Vector> listsecond = calculateList(second_block);
        if (listsecond.isEmpty())
            return;
        Vector max_first = listfirst.get(0);
        Vector min_first = listfirst.get(1);
        Vector max_second = listsecond.get(0);
        Vector min_second = listsecond.get(1);
        max = new Vector(Math.max(max_first.getX(), max_second.getX()), Math.max(max_first.getY(), max_second.getY()),
                        Math.max(max_first.getZ(), max_second.getZ()));
        min = new Vector(Math.min(min_first.getX(), min_second.getX()), Math.min(min_first.getY(), min_second.getY()),
                        Math.min(min_first.getZ(), min_second.getZ()));
        cuboid = new Cuboid(this.world, max, min, nameShop);
    }

    public Cuboid getCuboid() {
        return cuboid;
    }

    private void printMesh() {
        // Delay 0 and period 2 draw at once and then every two ticks; the task ends itself when
        // the player is gone or drawing throws.
        this.task = Bukkit.getScheduler().runTaskTimerAsynchronously(this.plugin, () -> {
                    try {
                        printLines();
                        if (this.player == null || !this.player.isOnline())
                            destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                        destroy();
                    }
                },
                0L, 2L);
    }

    /**
     * Each pair differs in exactly one coordinate, so the twelve calls trace the twelve box edges;
     * e.g. 0 to 2 is the vertical edge at max x and max z.
     */
    private void printLines() {
        drawLine(this.points.get(0), this.points.get(2));
        drawLine(this.points.get(0), this.points.get(3));
        drawLine(this.points.get(3), this.points.get(6));
        drawLine(this.points.get(6), this.points.get(2));
        drawLine(this.points.get(3), this.points.get(4));
        drawLine(this.points.get(4), this.points.get(5));
        drawLine(this.points.get(0), this.points.get(5));
        drawLine(this.points.get(5), this.points.get(7));
        drawLine(this.points.get(7), this.points.get(2));
        drawLine(this.points.get(6), this.points.get(1));
        drawLine(this.points.get(1), this.points.get(7));
        drawLine(this.points.get(1), this.points.get(4));
    }

    private List<Vector> calculateList(Block box) {
        // The v1_17 to v1_19 checks come first; v1_8 uses block data, and any other version uses
        // the axis helper, which also receives the version string.
        if (this.version.contains("v1_17") || this.version.contains("v1_18") || this.version.contains("v1_19"))
            return PacketSenderClientbound.getVectorMaxMin(box);
        if (this.version.contains("v1_8")) {
            PacketSenderBlockData axis = new PacketSenderBlockData();
            return axis.getVectorsMaxMin(box);
        }
        PacketSenderAxis axis = new PacketSenderAxis();
        return axis.getVectorsMaxMin(box, version);
    }

    private void calculateMeshOneBlock(Block box){
        List<Vector> list = calculateList(box);
        if (list.isEmpty())
            return;
        max = list.get(0);
        min = list.get(1);
    }

    /**
     * printLines depends on this order: 0 is all-max, 1 is all-min, and 2 to 7 mix the two as
     * built below.
     */
    private void addPoints() {
        this.points.clear();
        Location location = new Location(this.world, this.max.getX(), this.max.getY(), this.max.getZ());
        this.points.add(location);
        location = new Location(this.world, this.min.getX(), this.min.getY(), this.min.getZ());
        this.points.add(location);
        location = new Location(this.world, this.max.getX(), this.min.getY(), this.max.getZ());
        this.points.add(location);
        location = new Location(this.world, this.min.getX(), this.max.getY(), this.max.getZ());
        this.points.add(location);
        location = new Location(this.world, this.min.getX(), this.max.getY(), this.min.getZ());
        this.points.add(location);
        location = new Location(this.world, this.max.getX(), this.max.getY(), this.min.getZ());
        this.points.add(location);
        location = new Location(this.world, this.min.getX(), this.min.getY(), this.max.getZ());
        this.points.add(location);
        location = new Location(this.world, this.max.getX(), this.min.getY(), this.min.getZ());
        this.points.add(location);
    }

    /**
     * Clears showing even when no task is running, so the next print starts drawing again.
     */
    public void destroy() {
        showing = false;
        if (this.task == null)
            return;
        this.task.cancel();
        this.task = null;
    }

    /**
     * Steps from point1 toward point2 one block at a time while the travelled length is at most
     * the distance, so a 3.5-block edge gets particles at 0, 1, 2 and 3. v1_18 and v1_19 use the
     * clientbound sender; other versions build a PlayOut sender, and an exception there stops this
     * line.
     */
    private void drawLine(Location point1, Location point2) {
        World lineWorld = point1.getWorld();
        if (lineWorld != point2.getWorld()) {
            this.player.sendMessage(ChatColor.RED + "Lines cannot be in different worlds!");
            return;
        }
        double space = 1;
        Vector p1 = point1.clone().toVector();
        Vector p2 = point2.clone().toVector();

        Vector vector = p2.clone().subtract(p1).normalize().multiply(space);
        double length = 0.0D;

        double distance = point1.distance(point2);

        if (!this.version.contains("v1_18") && !this.version.contains("v1_19")) {
            PacketSenderPlayOut packet = new PacketSenderPlayOut(this.player);
            while (length <= distance) {
                try {
                    packet.printParticle(new Location(lineWorld, p1.getX(), p1.getY(), p1.getZ()),
                            "FLAME", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                length += space;
                p1.add(vector);
            }
        } else {
            while (length <= distance) {
                PacketSenderClientbound.printParticle(this.player, new Location(lineWorld, p1.getX(), p1.getY(), p1.getZ()),
                        "FLAME", 1);
                length += space;
                p1.add(vector);
            }
        }
    }

    public boolean hasName() {
        return nameShop != null && !nameShop.isEmpty();
    }

    public void setNameShop(String name) {
        nameShop = name;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Rebuilds the cuboid from the two stored blocks; both must be set, since calculateMesh reads
     * each block's world.
     */
    public void loadCuboid() {
        calculateMesh(first_block, second_block);
    }
}
