package me.lornebex.eliteshop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;

/**
 * The stand-in server run in-process with the plug-in's compiled classes, fed console lines.
 */
final class StandIn {
    final File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private CraftServer server;

    StandIn(File folder, String... with) throws Exception {
        this.folder = folder;
        start(with);
    }

    void start(String... with) throws Exception {
        server = new CraftServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.start(List.of(with), List.of(new File("target/classes")));
    }

    /** Stops the server and starts it again with the given stand-ins. */
    void restart(String... with) throws Exception {
        server.stop();
        start(with);
    }

    /** Runs the lines and returns what they printed. */
    String run(String... lines) {
        out.reset();
        for (String line : lines) server.run(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    File file(String path) {
        return new File(folder, "plugins/EliteShop/" + path);
    }

    String read(String path) throws IOException {
        return Files.readString(file(path).toPath());
    }

    /** Replaces text in a file of the plug-in's folder. */
    void edit(String path, String from, String to) throws IOException {
        Files.writeString(file(path).toPath(), read(path).replace(from, to));
    }

    /** A shop "market" from (0,63,0) to (5,63,5), made by op A, who stays inside it. */
    String market() {
        return run("join A", "op A", "cmd A eliteshop add market", "chat A 1", "tp A 5 64 5", "chat A 2", "chat A save");
    }

    /** Item "gem" made by A from the held stack, for shop market, at the price. */
    String gem(String held, String price) {
        return item("gem", held, price);
    }

    /** An item of that name made by A from the held stack, for shop market, at the price. */
    String item(String name, String held, String price) {
        return run("hold A " + held, "cmd A eliteshop items add " + name, "chat A 6", "chat A set " + price, "chat A q",
                "chat A 0", "chat A add market:world", "chat A q", "chat A save");
    }

    /** Item "stand", an armor stand for 4, placed by A on (4,63,4), where B looks at it. */
    String standLooked() {
        item("stand", "ARMOR_STAND", "4");
        return run("setblock 4 63 4 LIME_WOOL", "use A 4 63 4", "tp B 3 64 3", "look B 4 64 4", "wait 3");
    }

    /** The market with gem, a diamond block for 10. */
    void marketWithGem() {
        market();
        gem("DIAMOND_BLOCK", "10");
    }

    /** Places the held block on (2,63,2); B joins with the money, walks in and looks at it. */
    String placeAndLook(String money) {
        return run("use A 2 63 2", "join B", "money B " + money, "tp B 3 64 3", "look B 2 64 2", "wait 3");
    }
}
