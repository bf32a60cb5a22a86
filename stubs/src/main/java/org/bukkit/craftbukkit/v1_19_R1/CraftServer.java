// Stand-in for a Minecraft server: loads plug-in jars and runs them, driven by console lines (see the README).
// It lives in package v1_19_R1 because plug-ins read the server version from this package's name.
package org.bukkit.craftbukkit.v1_19_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.EntityBlockFormEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.RayTraceResult;

public class CraftServer {
    /** The plug-in stand-ins that --with can load, by plug-in name. */
    private static final Map<String, String> STAND_INS = new LinkedHashMap<>();

    static {
        STAND_INS.put("Vault", "net.milkbowl.vault.Vault");
        STAND_INS.put("PlayerPoints", "org.black_ixx.playerpoints.PlayerPoints");
        STAND_INS.put("Gringotts", "org.gestern.gringotts.Gringotts");
        STAND_INS.put("RoyaleEconomy", "me.qKing12.RoyaleEconomy.RoyaleEconomy");
        STAND_INS.put("ElementalGems", "me.elementalgaming.ElementalGems.ElementalGems");
        STAND_INS.put("GemsEconomy", "me.xanium.gemseconomy.GemsEconomy");
        STAND_INS.put("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin");
        STAND_INS.put("ItemsAdder", "dev.lone.itemsadder.ItemsAdder");
        STAND_INS.put("Oraxen", "io.th0rgal.oraxen.OraxenPlugin");
        STAND_INS.put("MythicMobs", "io.lumine.mythic.MythicMobs");
        STAND_INS.put("MythicCrucible", "io.lumine.mythiccrucible.MythicCrucible");
    }

    private static CraftServer instance;
    private static PrintStream out = System.out;

    private final File folder;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    /** Players who joined before keep their op, permissions and place, as on a real server. */
    private final Map<String, Player> known = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private boolean stopped;

    public CraftServer(File folder, PrintStream output) {
        this.folder = folder;
        out = output;
        instance = this;
    }

    public static CraftServer get() {
        return instance;
    }

    public static void print(String line) {
        // Color codes are stripped from every printed line, whereas a CraftBukkit console renders
        // them.
        out.println(ChatColor.stripColor(line));
    }

    public File getFolder() { return folder; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public boolean isStopped() { return stopped; }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public static void main(String[] args) throws Exception {
        List<String> with = new ArrayList<>();
        List<File> jars = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--with")) with.addAll(Arrays.asList(args[++i].split(",")));
            else jars.add(new File(args[i]));
        }
        CraftServer server = new CraftServer(new File("."), System.out);
        server.start(with, jars);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !server.isStopped(); line = in.readLine()) server.run(line);
        server.stop();
    }

    /**
     * Registers and enables the named stand-ins, then loads each plug-in jar or folder after those
     * it names in depend, and enables them in that order.
     */
    public void start(List<String> with, List<File> plugins) throws Exception {
        List<JavaPlugin> loaded = new ArrayList<>();
        for (String name : with) {
            if (!STAND_INS.containsKey(name)) throw new IllegalArgumentException("No stand-in for " + name + "; there are " + STAND_INS.keySet());
            Class<?> main = Class.forName(STAND_INS.get(name));
            loaded.add(create(new PluginDescriptionFile(name, "stand-in", main.getName()), main.getClassLoader(), main));
        }
        List<PluginClassLoader> loaders = new ArrayList<>();
        Map<PluginDescriptionFile, PluginClassLoader> waiting = new LinkedHashMap<>();
        for (File file : plugins) {
            PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader(), loaders);
            try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
                waiting.put(new PluginDescriptionFile(yml), loader);
            }
        }
        while (!waiting.isEmpty()) {
            // Only depend sets the order, and a depend naming no waiting plug-in is ignored, so
            // that plug-in still loads; Bukkit also orders by softdepend and loadbefore and skips
            // a plug-in whose depend is missing, and where Bukkit logs a dependency cycle, this
            // throws out of start.
            PluginDescriptionFile next = waiting.keySet().stream()
                    .filter(d -> waiting.keySet().stream().noneMatch(other -> d.getDepend().contains(other.getName())))
                    .findFirst().orElseThrow(() -> new IllegalStateException("plug-ins that depend on each other"));
            PluginClassLoader loader = waiting.remove(next);
            loaded.add(create(next, loader, Class.forName(next.getMain(), true, loader)));
        }
        for (JavaPlugin plugin : loaded) {
            try {
                plugin.setEnabled(true);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private JavaPlugin create(PluginDescriptionFile description, ClassLoader loader, Class<?> main) throws Exception {
        JavaPlugin.prepare(description, loader);
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    /** Disables the plug-ins, last loaded first. */
    public void stop() {
        if (stopped) return;
        stopped = true;
        List<JavaPlugin> plugins = pluginManager.getPlugins();
        for (int i = plugins.size() - 1; i >= 0; i--) {
            try {
                plugins.get(i).setEnabled(false);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Runs a command line of a player or the console: plugin.yml's command and its executor. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            // Commands are found by their plugin.yml name alone, with no aliases and no test of
            // the command's permission, unlike Bukkit, which matches aliases and checks the
            // permission before calling the executor.
            PluginCommand command = plugin.getCommand(words[0].toLowerCase());
            // A disabled plug-in's command is skipped, so the line can end as an unknown command,
            // where Bukkit throws a CommandException for it.
            if (command == null || !plugin.isEnabled() || command.getExecutor() == null) continue;
            String[] args = words.length == 1 && words[0].isEmpty() ? new String[0] : Arrays.copyOfRange(words, 1, words.length);
            if (!command.getExecutor().onCommand(sender, command, words[0], args)) sender.sendMessage(command.getUsage().replace("<command>", words[0]));
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    private <T extends Event> T call(T event) {
        return pluginManager.callEvent(event);
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    private Block block(String[] w, int from) {
        return world.getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private ItemStack item(String[] w) {
        ItemStack item;
        int colon = w[2].indexOf(':');
        if (colon > 0) {
            CustomItemsStandIn source = null;
            for (JavaPlugin plugin : pluginManager.getPlugins()) {
                if (plugin instanceof CustomItemsStandIn && plugin.getName().equalsIgnoreCase(w[2].substring(0, colon))) source = (CustomItemsStandIn) plugin;
            }
            item = source == null ? null : source.item(w[2].substring(colon + 1));
            if (item == null) throw new IllegalArgumentException("no custom item " + w[2]);
        } else {
            item = new ItemStack(Material.valueOf(w[2].toUpperCase()));
        }
        int text = 3;
        if (w.length > 3 && w[3].matches("\\d+")) item.setAmount(Integer.parseInt(w[text++]));
        return named(item, w, text);
    }

    /** Names the item with the words from index text on (& codes), if there are any. */
    private static ItemStack named(ItemStack item, String[] w, int text) {
        if (w.length > text) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(w, text, w.length))));
            item.setItemMeta(meta);
        }
        return item;
    }

    private static String describe(int slot, ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        return slot + ": " + item.getType() + " " + item.getAmount() + (meta != null && meta.hasDisplayName() ? " " + ChatColor.stripColor(meta.getDisplayName()) : "");
    }

    /** Runs one console line, then one tick (wait N runs N). */
    public void run(String line) {
        line = line.startsWith("tab ") ? line : line.strip();
        if (line.isBlank() || line.startsWith("#")) return;
        String[] w = line.split(" ");
        String rest = w.length > 2 ? line.substring(line.indexOf(' ', line.indexOf(' ') + 1) + 1) : "";
        int ticks = 1;
        try {
            switch (w[0]) {
                case "join": {
                    // A first-time player appears at this fixed point, not at the world's spawn
                    // location as on a real server.
                    Player player = known.computeIfAbsent(w[1], name -> new Player(name, new Location(world, 0.5, 64, 0.5)));
                    player.setOnline(true);
                    players.put(w[1], player);
                    // The join line is fixed and printed before the event, so a join message set
                    // by a listener is never shown, whereas CraftBukkit broadcasts the event's
                    // join message after calling it.
                    print(w[1] + " joined the game");
                    call(new PlayerJoinEvent(player));
                    break;
                }
                case "quit": {
                    Player player = player(w[1]);
                    call(new PlayerQuitEvent(player));
                    player.setOnline(false);
                    players.remove(w[1]);
                    // The leave line is fixed in the same way and ignores any quit message set on
                    // the event.
                    print(w[1] + " left the game");
                    break;
                }
                case "op": player(w[1]).setOp(true); break;
                case "perm": player(w[1]).addPermission(w[2]); break;
                case "cmd": dispatch(player(w[1]), rest); break;
                case "console": dispatch(console, line.substring(8)); break;
                case "tab": tab(player(w[1]), rest); break;
                case "chat": {
                    Player player = player(w[1]);
                    AsyncPlayerChatEvent chat = call(new AsyncPlayerChatEvent(player, rest, new LinkedHashSet<>(players.values())));
                    // Recipients get the original text in a fixed format, so a listener's changes
                    // to the event's message or format have no effect, unlike CraftBukkit, which
                    // sends the event's formatted message.
                    if (!chat.isCancelled()) chat.getRecipients().forEach(r -> r.sendMessage("<" + player.getName() + "> " + rest));
                    break;
                }
                case "tp": {
                    Player player = player(w[1]);
                    Location from = player.getLocation();
                    Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                            w.length > 6 ? Float.parseFloat(w[5]) : from.getYaw(), w.length > 6 ? Float.parseFloat(w[6]) : from.getPitch());
                    // The player moves to the parsed location even if a listener changed the
                    // event's destination, whereas CraftBukkit moves the player to the event's
                    // target.
                    if (!call(new PlayerMoveEvent(player, from, to)).isCancelled()) player.setLocation(to);
                    break;
                }
                case "look": {
                    Player player = player(w[1]);
                    Location eye = player.getEyeLocation();
                    Block target = block(w, 2);
                    double dx = target.getX() + 0.5 - eye.getX(), dy = target.getY() + 0.5 - eye.getY(), dz = target.getZ() + 0.5 - eye.getZ();
                    Location turned = player.getLocation();
                    turned.setYaw((float) Math.toDegrees(Math.atan2(-dx, dz)));
                    turned.setPitch((float) Math.toDegrees(Math.atan2(-dy, Math.hypot(dx, dz))));
                    player.setLocation(turned);
                    break;
                }
                case "sneak": player(w[1]).setSneaking(w[2].equals("on")); break;
                case "level": player(w[1]).setLevel(Integer.parseInt(w[2])); break;
                case "gamemode": player(w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase())); break;
                case "hold": player(w[1]).getInventory().setItemInMainHand(item(w)); break;
                case "give": player(w[1]).getInventory().addItem(item(w)); break;
                case "inv": {
                    Player player = player(w[1]);
                    ItemStack[] contents = player.getInventory().getContents();
                    for (int i = 0; i < contents.length; i++) if (contents[i] != null) player.sendMessage("inv " + describe(i, contents[i]));
                    break;
                }
                case "view": {
                    Player player = player(w[1]);
                    Inventory top = player.getOpenInventory().getTopInventory();
                    player.sendMessage("view \"" + ChatColor.stripColor(top.getTitle()) + "\"");
                    for (int i = 0; i < top.getSize(); i++) if (top.getItem(i) != null) player.sendMessage("view " + describe(i, top.getItem(i)));
                    break;
                }
                case "click": {
                    Player player = player(w[1]);
                    call(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(w[2]), w.length > 3 && w[3].equals("shift")));
                    break;
                }
                case "close": player(w[1]).closeInventory(); break;
                case "use": use(player(w[1]), w.length > 4 ? block(w, 2) : null); break;
                case "break": {
                    Block block = block(w, 2);
                    // Only the block type changes; no drops or experience follow, unlike breaking
                    // on a real server.
                    if (!call(new BlockBreakEvent(block, player(w[1]))).isCancelled()) block.setType(Material.AIR);
                    break;
                }
                case "setblock": block(w, 1).setType(Material.valueOf(w[4].toUpperCase())); break;
                case "event": print("event " + w[1] + " " + w[2] + " " + w[3] + " " + w[4] + ": " + (event(w[1], block(w, 2)).isCancelled() ? "cancelled" : "not cancelled")); break;
                case "kill": kill(block(w, 1)); break;
                case "money": money(player(w[1]), w.length > 2 ? Double.parseDouble(w[2]) : null); break;
                case "custom": custom(w); break;
                case "particles": {
                    Player player = player(w[1]);
                    player.takeParticles().forEach(player::sendMessage);
                    break;
                }
                case "wait": ticks = Integer.parseInt(w[1]); break;
                case "stop": stop(); return;
                default: throw new IllegalArgumentException("unknown line");
            }
        } catch (RuntimeException e) {
            print("! " + line + ": " + e.getMessage() + "\n" + USAGE);
        }
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }

    static final String USAGE = "lines: join|quit|op NAME, perm NAME NODE, cmd|tab NAME LINE, console LINE, chat NAME TEXT,"
            + " tp NAME X Y Z [YAW PITCH], look NAME X Y Z, sneak NAME on|off, level NAME N, gamemode NAME survival|creative,"
            + " hold|give NAME ITEM [AMOUNT] [TEXT], inv|view|close|particles NAME, click NAME RAWSLOT [shift], use NAME [X Y Z],"
            + " break NAME X Y Z, setblock X Y Z MATERIAL, event burn|explode|piston|retract|fall|form X Y Z, kill X Y Z,"
            + " money NAME [AMOUNT], custom PLUGIN ID MATERIAL [block|furniture|barrier] [TEXT], wait N, stop";

    private void tab(Player player, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.getCommand(words[0].toLowerCase());
            if (command == null || command.getTabCompleter() == null) continue;
            List<String> offered = command.getTabCompleter().onTabComplete(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            // A null from the completer prints "(default)" here, where Bukkit falls back to the
            // names of online players.
            player.sendMessage("tab: " + (offered == null ? "(default)" : String.join(", ", offered)));
        }
    }

    /** Right-click with the main hand: on a given block's top face, else on what the player looks at within 5 blocks. */
    private void use(Player player, Block clicked) {
        BlockFace face = BlockFace.UP;
        if (clicked == null) {
            Location eye = player.getEyeLocation();
            RayTraceResult entity = world.rayTraceEntities(eye, eye.getDirection(), 5, e -> e != player);
            if (entity != null) {
                call(new PlayerInteractAtEntityEvent(player));
                return;
            }
            RayTraceResult block = world.rayTraceBlocks(eye, eye.getDirection(), 5);
            if (block == null) {
                call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null, null));
                return;
            }
            clicked = block.getHitBlock();
            face = block.getHitBlockFace();
        }
        if (call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, clicked, face)).isCancelled()) return;
        Material hand = player.getInventory().getItemInMainHand().getType();
        Block target = clicked.getRelative(face);
        Location center = target.getLocation().add(0.5, 0.5, 0.5);
        if (hand == Material.ARMOR_STAND) {
            Entity stand = new Entity(EntityType.ARMOR_STAND, target.getLocation().add(0.5, 0, 0.5));
            spawn(stand, new EntitySpawnEvent(stand));
        } else if (hand == Material.ITEM_FRAME || hand == Material.PAINTING) {
            Entity hanging = new Entity(EntityType.valueOf(hand.name()), center);
            spawn(hanging, new HangingPlaceEvent(hanging, player));
        } else if (hand != Material.AIR && hand.isBlock()) {
            // The held stack is not reduced after placing, unlike a survival player's stack on a
            // real server.
            if (!call(new BlockPlaceEvent(target, player)).isCancelled()) target.setType(hand);
        }
    }

    private void spawn(Entity entity, Event event) {
        if (call(event).isCancelled()) return;
        world.getEntities().add(entity);
        Location at = entity.getLocation();
        print("[" + world.getName() + "] spawned " + entity.getType() + " at " + at.getX() + " " + at.getY() + " " + at.getZ());
    }

    private Event event(String kind, Block block) {
        Entity cause = new Entity(kind.equals("fall") ? EntityType.FALLING_BLOCK : EntityType.PRIMED_TNT, block.getLocation());
        switch (kind) {
            case "burn": return call(new BlockBurnEvent(block));
            case "explode": return call(new EntityExplodeEvent(cause, new ArrayList<>(List.of(block))));
            case "piston": return call(new BlockPistonExtendEvent(block.getRelative(BlockFace.DOWN), new ArrayList<>(List.of(block))));
            case "retract": return call(new BlockPistonRetractEvent(block.getRelative(BlockFace.DOWN), new ArrayList<>(List.of(block))));
            case "fall": return call(new EntityChangeBlockEvent(cause, block));
            case "form": return call(new EntityBlockFormEvent(block));
            default: throw new IllegalArgumentException("no event " + kind);
        }
    }

    /** Each entity in the block dies; a hanging one breaks. */
    private void kill(Block block) {
        for (Entity entity : new ArrayList<>(world.getEntities())) {
            if (!entity.getLocation().getBlock().equals(block)) continue;
            boolean hanging = entity.getType() == EntityType.ITEM_FRAME || entity.getType() == EntityType.PAINTING;
            call(hanging ? new HangingBreakEvent(entity) : new EntityDeathEvent(entity));
            world.getEntities().remove(entity);
            print("[" + world.getName() + "] " + entity.getType() + " died");
        }
    }

    private void money(Player player, Double amount) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            if (!(plugin instanceof EconomyStandIn)) continue;
            if (amount != null) ((EconomyStandIn) plugin).setBalance(player.getUniqueId(), amount);
            else player.sendMessage(plugin.getName() + " balance: " + ((EconomyStandIn) plugin).balance(player.getUniqueId()));
        }
    }

    private void custom(String[] w) {
        JavaPlugin plugin = null;
        for (JavaPlugin p : pluginManager.getPlugins()) if (p instanceof CustomItemsStandIn && p.getName().equalsIgnoreCase(w[1])) plugin = p;
        if (plugin == null) throw new IllegalArgumentException("no custom-item stand-in " + w[1] + " loaded");
        String kind = w.length > 4 && w[4].matches("block|furniture|barrier") ? w[4] : null;
        ItemStack item = named(new ItemStack(Material.valueOf(w[3].toUpperCase())), w, kind == null ? 4 : 5);
        ((CustomItemsStandIn) plugin).define(w[2], item, kind);
        print(plugin.getName() + " defined " + w[2]);
    }

    /**
     * Finds the plug-in's own classes first, so each server has its own copy of their static state,
     * then the server's, then those of the other plug-ins, as a server's plug-in loaders do.
     */
    static class PluginClassLoader extends URLClassLoader {
        private final List<PluginClassLoader> loaders;

        PluginClassLoader(URL url, ClassLoader parent, List<PluginClassLoader> loaders) {
            super(new URL[] {url}, parent);
            this.loaders = loaders;
            loaders.add(this);
        }

        /** A class of this plug-in's own jar, or null. */
        private Class<?> own(String name) {
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                try {
                    return findClass(name);
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            Class<?> own = own(name);
            if (own != null) return own;
            try {
                return getParent().loadClass(name);
            } catch (ClassNotFoundException e) {
                for (PluginClassLoader other : loaders) {
                    Class<?> found = other == this ? null : other.own(name);
                    if (found != null) return found;
                }
                throw e;
            }
        }
    }
}
