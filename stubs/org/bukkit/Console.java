// Stand-in for the Minecraft server's console (see README): enables the plug-in and takes typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {
    private static final CommandSender CONSOLE = () -> "CONSOLE";

    /** Takes the server folder, by default the current one, then one line at a time from standard input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "."));
        server.enablePlugin();
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            try {
                handle(server, line);
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
    }

    /**
     * join NAME, quit NAME, op NAME, give NAME ITEM AMOUNT, ender NAME ITEM AMOUNT, clear NAME, kill NAME,
     * inv NAME, enderchest NAME, tab NAME /command args, NAME /command args, /command args.
     */
    public static void handle(Server server, String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
        switch (words[0]) {
            case "join" -> server.join(words[1]);
            case "quit" -> player.setOnline(false);
            case "op" -> player.setOp(true);
            case "give" -> add(player.getInventory(), words);
            case "ender" -> add(player.getEnderChest(), words);
            case "clear" -> {
                player.getInventory().setContents(new ItemStack[0]);
                player.getEnderChest().setContents(new ItemStack[0]);
            }
            case "kill" -> {
                server.getPluginManager().callEvent(new PlayerDeathEvent(player));
                player.getInventory().setContents(new ItemStack[0]);
            }
            case "inv" -> player.getInventory().print("[" + words[1] + "] ");
            case "enderchest" -> player.getEnderChest().print("[" + words[1] + "] ");
            case "tab" -> command(player, line.substring(words[0].length() + words[1].length() + 2), server, true);
            default -> command(line.startsWith("/") ? CONSOLE : server.getPlayer(words[0]), line.substring(line.indexOf('/')), server, false);
        }
    }

    private static void add(Inventory inventory, String[] words) {
        inventory.setItem(inventory.firstEmpty(), new ItemStack(words[2], Integer.parseInt(words[3])));
    }

    /** Runs "/label args" for the sender, or prints the completions offered for its last word. */
    private static void command(CommandSender sender, String line, Server server, boolean tab) {
        String[] words = line.substring(1).split(" ", -1);
        Command command = server.getCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (tab) {
            System.out.println(command.tabComplete(sender, words[0], args));
        } else {
            command.execute(sender, words[0], args);
        }
    }
}
