// A plain stand-in for a Minecraft server: it loads the plug-in that plugin.yml names, with its data
// folder plugins/<name> under dir, and gives it a flat world, one op player at x 0, z 0 and a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    public static void main(String[] args) throws Exception {
        run(new File("."), new BufferedReader(new InputStreamReader(System.in)));
    }

    @SuppressWarnings("unchecked")
    public static void run(File dir, BufferedReader console) throws Exception {
        Map<String, Object> plugin = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) plugin.get("commands");
        JavaPlugin main = (JavaPlugin) Class.forName((String) plugin.get("main")).getDeclaredConstructor().newInstance();
        main.setDataFolder(new File(dir, "plugins/" + plugin.get("name")));
        World world = new World();
        Player player = new Player(world, new Location(0, 0));
        main.onEnable();
        for (String line; (line = console.readLine()) != null && !(line = line.trim()).equals("stop"); ) {
            String[] words = line.split(" +");
            String label = words[0].replaceFirst("^/", "");
            if (commands.containsKey(label)) {
                // On false, the raw usage is printed to standard output, whereas Bukkit sends it
                // to the sender with <command> replaced by the label.
                if (!main.onCommand(line.startsWith("/") ? player : System.out::println, new Command(label), label,
                        Arrays.copyOfRange(words, 1, words.length))) {
                    System.out.println(commands.get(label).get("usage"));
                }
            } else if (line.equals("op") || line.equals("deop")) {
                player.setOp(line.equals("op"));
            } else if (words[0].equals("setblock") && words.length == 5) {
                world.setTypeIdAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                        Integer.parseInt(words[4]));
            } else {
                System.out.println("Unknown command: " + line);
            }
        }
        main.onDisable();
    }
}
