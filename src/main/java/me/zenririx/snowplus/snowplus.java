/*
 * A Bukkit plugin command for operators that lays snow on the ground in a circle or square around
 * the player. onEnable either loads config.yml or writes it from the current field values, and
 * that fills the block-id list the command checks. Each command scans every column within the
 * radius and looks at the block under the highest block. It turns one kind of block into another
 * and sets the block above listed types to a third id. The fields hold shared state that lasts
 * between commands.
 */
package me.zenririx.snowplus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class snowplus extends JavaPlugin {

    private YamlConfiguration config = new YamlConfiguration();
    /**
     * Upper limit on the radius argument; loadConfig replaces it with the config value, or 25 if
     * the key is missing.
     */
    int maxRadius = 15;
    int nblocks;
    /**
     * Set by the shape argument and kept for later commands: a command without a shape uses the
     * last shape chosen or the configured one.
     */
    boolean square = false;
    boolean seechanges = true;
    /**
     * Default block ids copied into list by fillList and written to a new config file.
     */
    int[] valids = {1, 2, 3, 4, 5, 7, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 24, 35, 41, 42, 43, 45, 48, 49, 57, 72, 82, 86, 87, 88, 89, 91, 97, 98, 99, 100, 103};
    /**
     * Ids checked with contains; an int typeId is autoboxed to Integer, so the entries must be
     * Integers to match.
     */
    List list = new ArrayList<Integer>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("snowplus")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("Only a player can use this command!");
                return false;
            }
            Player player = (Player) sender;
            if (!player.isOp()) {
                player.sendMessage("You dont have permissions. Not op");
                return false;
            } else if (args.length > 3) {
                player.sendMessage("Too many arguments!");
            } else if (args.length == 0) {
                player.sendMessage("No arguments!");
            } else {

                try {
                    int radius = Integer.parseInt(args[0]);
                    // Only the two-argument form reads a shape; with three arguments the third is
                    // ignored and the stored shape is kept.
                    if (args.length == 2) {
                        if (args[1].length() > 1) {
                            player.sendMessage("Wrong shape argument!");
                            return false;
                        } else {
                            char shape = args[1].charAt(0);
                            switch (shape) {
                                case 'c':
                                    square = false;
                                    break;
                                case 's':
                                    square = true;
                                    break;
                                default:
                                    player.sendMessage("Wrong shape argument!");
                                    return false;
                            }
                        }
                    }
                    // A negative radius gets past this check, but then the loops run zero times
                    // and zero blocks are reported.
                    if (radius > maxRadius) {
                        player.sendMessage("The maximum radius is " + maxRadius + "!");
                        return false;
                    }

                    double sqrt;
                    int x = (int) Math.floor(player.getLocation().getX());
                    int typeId;
                    int z = (int) Math.floor(player.getLocation().getZ());
                    // Reset for each command because the field is shared.
                    nblocks = 0;
                    for (int xx = -radius; xx <= radius; xx++) {
                        for (int zz = -radius; zz <= radius; zz++) {
                            sqrt = Math.sqrt(Math.pow(xx, 2) + Math.pow(zz, 2));
                            // Circle test by distance from the centre column: with radius 2,
                            // offset (0,2) gives 2.0 and is included, while (1,2) gives about
                            // 2.236 and is skipped. In square mode all (2r+1)² columns pass, so 25
                            // for radius 2. The non-short-circuit | evaluates both sides.
                            if ((sqrt <= radius) | square) {
                                // The highest block at a column is taken as the open space just
                                // above the ground, so stepping down one gives the top solid
                                // block.
                                Block surface = player.getWorld().getHighestBlockAt(x + xx, z + zz).getRelative(BlockFace.DOWN);
                                typeId = surface.getTypeId();
                                // water freezes to ice, valid blocks get a snow layer on top
                                if ((typeId == 8) | (typeId == 9)) {
                                    surface.setTypeId(79);
                                    nblocks++;
                                } else if (list.contains(typeId) & surface.getY() < 127) {
                                    player.getWorld().getBlockAt(x + xx, surface.getY() + 1, z + zz).setTypeId(78);
                                    nblocks++;
                                }
                            }
                        }
                    }
                    if (seechanges) {
                        player.sendMessage(nblocks + " blocks changed!");
                    }
                    return true;
                } catch (NumberFormatException nFE) {
                    player.sendMessage("No valid radius");
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onEnable() {
        // A missing file means first run, so the defaults are written out instead of loaded.
        if (new File(getDataFolder(), "config.yml").exists()) {
            loadConfig();
        } else {
            saveConfig();
        }
        log.info("SnowPlus is enable.");
    }

    @Override
    public void onDisable() {
        log.info("SnowPlus is disable");
    }

    static final Logger log = Logger.getLogger("Minecraft");

    public void loadConfig() {
        try {
            config.load(new File(getDataFolder(), "config.yml"));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(snowplus.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(snowplus.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidConfigurationException ex) {
            Logger.getLogger(snowplus.class.getName()).log(Level.SEVERE, null, ex);
        }
        fillList();
        // Load failures are only logged, so these getters then fall back to their defaults.
        maxRadius = config.getInt("max-radius", 25);
        square = config.getBoolean("use-square", square);
        seechanges = config.getBoolean("see-changes", seechanges);
        // fillList runs first so that the built-in ids are the fallback when valid-blocks is
        // absent.
        list = config.getList("valid-blocks", list);
    }

    public void saveConfig() {
        System.out.println("[WSnowPlus] Creating default configuration...");
        config.set("max-radius", maxRadius);
        fillList();
        config.set("use-square", square);
        config.set("see-changes", seechanges);
        config.set("valid-blocks", list);
        try {
            config.save(new File(getDataFolder(), "config.yml"));
        } catch (IOException ex) {
            Logger.getLogger(snowplus.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Appends rather than replacing, so each call adds another copy of every id to list.
     */
    public void fillList() {
        for (int id : valids) {
            list.add(id);
        }
    }
}
