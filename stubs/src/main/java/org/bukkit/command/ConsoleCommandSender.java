// Stand-in for the Bukkit API's ConsoleCommandSender: the server console, which prints what it is sent.
package org.bukkit.command;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;

public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) {
        CraftServer.print(message);
    }
}
