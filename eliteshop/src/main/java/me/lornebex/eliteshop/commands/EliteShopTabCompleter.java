/*
 * Suggests completions for the EliteShop command from two fixed word lists, filtered by
 * case-insensitive prefix and by the same permissions the executor checks. For later arguments, it
 * pulls shop names of the sender's current world, or unique item-shop names, from the API. One
 * argument completes the subcommand. Two arguments complete yml for merge, a shop name for remove,
 * show and tp, or an items subcommand. Three complete a shop or item name after items. An empty
 * list shows no suggestions, while the null returned for non-players and unhandled cases lets
 * Bukkit fall back to its default completion.
 */
package me.lornebex.eliteshop.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.lornebex.eliteshop.EliteShop;
import me.lornebex.eliteshop.util.classes.EliteItemShop;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tab completer of the EliteShop commands.
 */
public class EliteShopTabCompleter implements TabCompleter {

    /**
     * Candidate first words, offered in this order; the constructor fills both lists once, and
     * after that they are only read.
     */
    List<String> arguments = new ArrayList<>();
    /**
     * Candidate second words after items, matched against args[1].
     */
    List<String> arguments_items = new ArrayList<>();
    /**
     * Instantiates a new EliteShop tab completer.
     */
    public EliteShopTabCompleter() {
        this.arguments.add("reload");
        this.arguments.add("merge");
        this.arguments.add("add");
        this.arguments.add("remove");
        this.arguments.add("list");
        this.arguments.add("show");
        this.arguments.add("tp");
        this.arguments.add("items");

        this.arguments_items.add("add");
        this.arguments_items.add("edit");
        this.arguments_items.add("get");
        this.arguments_items.add("remove");
        this.arguments_items.add("info");
        this.arguments_items.add("list");


    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player)) return null;
        Player player = (Player) sender;
        List<String> result = new ArrayList<>();
        if (args.length == 1) {
            for (String argument : this.arguments) {
                // An empty partial word matches every candidate, so typing just the command and a
                // space lists all subcommands the player may use.
                if (argument.toLowerCase().startsWith(args[0].toLowerCase())) {
                    // Only reload also accepts op, matching the check in onCommand; each other
                    // word needs eliteshop.admin or its own permission.
                    if (argument.equalsIgnoreCase("reload") && ((player.hasPermission("eliteshop.admin") || player.isOp()))) {
                        result.add(argument);
                        continue;
                    }
                    else if (argument.equalsIgnoreCase("merge") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.merge"))) {
                        result.add(argument);
                        continue;
                    }
                    else if (argument.equalsIgnoreCase("add") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.create.shop"))) {
                        result.add(argument);
                        continue;
                    }
                    else if (argument.equalsIgnoreCase("remove") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.remove.shop"))) {
                        result.add(argument);
                        continue;
                    }
                    else if (argument.equalsIgnoreCase("list") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.remove.shop") || player.hasPermission("eliteshop.create.shop"))) {
                        result.add(argument);
                        continue;
                    }
                    else if (argument.equalsIgnoreCase("show") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.remove.shop") || player.hasPermission("eliteshop.create.shop"))) {
                        result.add(argument);
                        continue;
                    } else if (argument.equalsIgnoreCase("tp") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.remove.shop") || player.hasPermission("eliteshop.create.shop"))) {
                        result.add(argument);
                        continue;
                    } else if (argument.equalsIgnoreCase("items") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.remove.item"))) {
                        result.add(argument);
                    }
                }
            }
            // Holds only the words that passed both the prefix and permission checks, possibly
            // none.
            return result;
        } else if (args.length == 2) {
            // Yml is offered whatever has been typed, without prefix filtering.
            if (args[0].equalsIgnoreCase("merge") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.merge"))) {
                result.add("yml");
                return result;
            } else if (args[0].equalsIgnoreCase("remove") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.remove.shop"))) {
                // Shop names come from the sender's current world only, matching how the executor
                // resolves names for remove.
                List<String> names = EliteShop.getApi().getAllShopsNameByWorld(player.getWorld());
                for (String name : names) {
                    if (name.toLowerCase().startsWith(args[1].toLowerCase())) {
                        result.add(name);
                    }
                }
                return result;
            } else if ((args[0].equalsIgnoreCase("show") || args[0].equalsIgnoreCase("tp")) && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.remove.shop") || player.hasPermission("eliteshop.create.shop"))) {
                List<String> names = EliteShop.getApi().getAllShopsNameByWorld(player.getWorld());
                for (String name : names) {
                    if (name.toLowerCase().startsWith(args[1].toLowerCase())) {
                        result.add(name);
                    }
                }
                return result;
            } else if (args[0].equalsIgnoreCase("items") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.remove.item"))) {
                // Same prefix and permission filtering as the first-word list, using the
                // executor's item permissions.
                for (String argument : this.arguments_items) {
                    if (argument.toLowerCase().startsWith(args[1].toLowerCase())) {
                        if (argument.equalsIgnoreCase("add") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.create.item"))) {
                            result.add(argument);
                            continue;
                        }
                        else if (argument.equalsIgnoreCase("edit") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.create.item"))) {
                            result.add(argument);
                            continue;
                        }
                        else if (argument.equalsIgnoreCase("get") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.remove.item"))) {
                            result.add(argument);
                            continue;
                        }
                        else if (argument.equalsIgnoreCase("remove") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.remove.item"))) {
                            result.add(argument);
                            continue;
                        } else if (argument.equalsIgnoreCase("info") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.remove.item"))) {
                            result.add(argument);
                            continue;
                        } else if (argument.equalsIgnoreCase("list") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.remove.item"))) {
                            result.add(argument);
                        }
                    }
                }
                return result;
            }
        } else if(args.length == 3) {
            if(args[0].equalsIgnoreCase("items") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.remove.item"))) {
                // wasIn marks the three items subcommands that take an item name. Info instead
                // takes a shop name and returns straight away. Any other second word leaves wasIn
                // false and yields an empty list.
                boolean wasIn = false;
                if(args[1].equalsIgnoreCase("edit") && (player.hasPermission("eliteshop.admin") ||  player.hasPermission("eliteshop.create.item"))) {
                    wasIn = true;
                } else if(args[1].equalsIgnoreCase("get") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.remove.item"))) {
                    wasIn = true;
                } else if(args[1].equalsIgnoreCase("remove") && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.remove.item"))) {
                    wasIn = true;
                } else if(args[1].equalsIgnoreCase("info")  && (player.hasPermission("eliteshop.admin") || player.hasPermission("eliteshop.create.item") || player.hasPermission("eliteshop.remove.item"))) {
                    List<String> names = EliteShop.getApi().getAllShopsNameByWorld(player.getWorld());
                    for (String name : names) {
                        if (name.toLowerCase().startsWith(args[2].toLowerCase())) {
                            result.add(name);
                        }
                    }
                    return result;
                }
                if(wasIn) {
                    // Suggestions are the unique names of all item shops, not limited to the
                    // player's world.
                    Set<EliteItemShop> names = EliteShop.getApi().getAllItemsShop();
                    for (EliteItemShop itemShop : names) {
                        String uniqueName = itemShop.getUniqueName();
                        if (uniqueName.toLowerCase().startsWith(args[2].toLowerCase())) {
                            result.add(uniqueName);
                        }
                    }
                }
                // An empty list here hides Bukkit's default player-name suggestions.
                return result;
            }

        }
        // More than three arguments, and combinations above that match no branch or fail their
        // permission check, return null, so Bukkit offers online player names instead.
        return null;
    }
}
