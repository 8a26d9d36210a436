/*
 * Drives the snowplus plug-in end to end through StandInServer, with each test in a fresh
 * temporary server folder. A test may first write config.yml, then feeds console lines to run and
 * checks the captured standard output or the YAML saved on disable. Block changes are counted from
 * the line World prints for every block set, so the counts include a test's own setblock lines as
 * well as the plug-in's.
 */
package me.zenririx.snowplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class SnowPlusTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File config() {
        return new File(dir.getRoot(), "plugins/SnowPlus/config.yml");
    }

    private void writeConfig(String text) throws Exception {
        config().getParentFile().mkdirs();
        Files.write(config().toPath(), text.getBytes("UTF-8"));
    }

    /**
     * System.out is restored in finally, so a failing run does not leave later output captured;
     * the result is everything the server printed.
     */
    private String run(String console) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            StandInServer.run(dir.getRoot(), new BufferedReader(new StringReader(console)));
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    /**
     * The -1 limit keeps trailing empty pieces, so "a set to b set to " splits into 3 and counts
     * 2.
     */
    private static int changes(String out) {
        return out.split(" set to ", -1).length - 1;
    }

    @Test
    public void firstEnableWritesTheDefaults() throws Exception {
        run("stop\n");
        Map<String, Object> saved = new Yaml().load(new FileReader(config()));
        assertEquals(15, saved.get("max-radius"));
        assertEquals(false, saved.get("use-square"));
        assertEquals(true, saved.get("see-changes"));
        assertEquals(Arrays.toString(new snowplus().valids), saved.get("valid-blocks").toString());
    }

    @Test
    public void anExistingConfigIsRead() throws Exception {
        writeConfig("max-radius: 3\nuse-square: true\nsee-changes: false\nvalid-blocks: [2]\n");
        String out = run("setblock 1 64 1 3\n/snowplus 4\n/snowplus 1\nstop\n");
        // With see-changes false, no summary line is expected, and max-radius 3 should make
        // /snowplus 4 change nothing.
        assertEquals(-1, out.indexOf("changed!"));
        // a square of 9 columns, but dirt (3) is not listed
        assertEquals(1 + 8, changes(out));
        assertTrue(out.contains("block 1 65 -1 set to 78"));
    }

    @Test
    public void anInvalidConfigLeavesTheFallbacks() throws Exception {
        writeConfig("max-radius: [15\n");
        // An unclosed flow list fails to parse, and the limit expected is 25, not the 15 saved by
        // default.
        assertTrue(run("/snowplus 26\n").contains("The maximum radius is 25!"));
    }

    @Test
    public void snowCoversACircleOrASquareAndWaterFreezes() throws Exception {
        String out = run("setblock 1 64 0 9\nsetblock 3 64 0 9\n/snowplus 2\n");
        // Two setblock lines plus the 13 cells with x²+z² at most 4 around the player at 0, 0; the
        // water at x 1 lies inside and becomes 79, while the one at x 3 does not.
        assertEquals(2 + 13, changes(out));
        assertTrue(out.contains("block 1 64 0 set to 79") && out.contains("13 blocks changed!"));
        // Each run builds a new World, so there is no water; the s argument asks for a 5 by 5
        // square of 25 columns.
        assertEquals(25, changes(run("/snowplus 2 s\n")));
    }

    @Test
    public void rejectedCommandsChangeNothing() throws Exception {
        // The snowplus line without a slash comes from the console, and deop precedes only the
        // last command, so it alone meets a non-op.
        String out = run("/snowplus\nsnowplus 1\n/snowplus 1 c 2 3\n/snowplus x\n/snowplus 16\ndeop\n/snowplus 1\n");
        for (String message : new String[] {"No arguments!", "Only a player can use this command!",
                "Too many arguments!", "No valid radius",
                "The maximum radius is 15!", "You dont have permissions. Not op"}) {
            assertTrue(message, out.contains(message));
        }
        assertEquals(0, changes(out));
    }
}
