/*
 * Checks a plugin whose config in force is read back through the static Fix.c: a test writes
 * config.yml with enable, fires an inventory, interact or hanging event carrying stacks built by
 * item, and asserts whether the event was cancelled and what became of the stack or the config.
 * ALL switches every option on, and single tests flip one option with String.replace. enable drops
 * the previous test's listeners before loading, so only the newly loaded plugin handles each
 * event.
 */
package me.gardenex;

import static org.junit.Assert.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.craftbukkit.inventory.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.hanging.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;
import org.junit.*;

public class FixTest {
    /**
     * loadPlugin places the data folder at target/ plus the plugin.yml name, so this path expects
     * that name to be Fix.
     */
    private static final File CONFIG = new File("target/Fix/config.yml");
    private static final String ALL = "enable: true\nopbypass: true\nfixitemmeta: true\nfixarmorstand: true\nnoitemframe: true\n";
    private final Player bob = new Player("bob", null);

    /** Loads the plugin as the server does. */
    private void enable(String yaml) {
        Bukkit.getPluginManager().disablePlugins();
        CONFIG.getParentFile().mkdirs();
        try {
            if (yaml != null) Files.write(CONFIG.toPath(), yaml.getBytes());
            Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Event> T fire(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * A CraftItemStack carries the tag text with the stack, null for none; a null name leaves
     * hasDisplayName false while the one lore line is still set.
     */
    private static ItemStack item(Material type, String name, String tag) {
        ItemStack item = new CraftItemStack(type, tag);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList("lore"));
        // getItemMeta hands back a new, unattached ItemMeta while none is set, so without this
        // call the name and lore would be lost.
        item.setItemMeta(meta);
        return item;
    }

    @Test
    public void enableCopiesTheBundledConfig() {
        CONFIG.delete();
        enable(null);
        // With the file deleted first, this checks the value the plugin starts with when no
        // config.yml exists.
        assertTrue(Fix.c.getBoolean("fixitemmeta"));
        assertNotNull(Bukkit.getPluginCommand("fix"));
    }

    @Test
    public void clickOnAnItemWithMetaRemovesIt() {
        enable(ALL);
        ItemStack item = item(Material.STONE, "x", null);
        bob.getInventory().addItem(item);
        assertTrue(fire(new InventoryClickEvent(bob.getInventory(), item, bob)).isCancelled());
        // Inventory.contains matches by identity here, so this checks that this very stack was
        // taken out.
        assertFalse(bob.getInventory().contains(item));
    }

    @Test
    public void itemWithMetaIsKeptOutOfItemFrames() {
        enable(ALL);
        // setItemInHand also adds the stack to the inventory, so the check below sees whether the
        // handler removed it again.
        bob.setItemInHand(item(Material.STONE, "x", null));
        assertTrue(fire(new PlayerInteractAtEntityEvent(bob, new ItemFrame())).isCancelled());
        assertFalse(bob.getInventory().contains(bob.getItemInHand()));
    }

    @Test
    public void malformedDisplayNameIsReset() {
        enable(ALL);
        // U+FFFD inside the name makes it the malformed case; the plain "ab" stack below is the
        // control that must pass.
        ItemStack bad = item(Material.STONE, "a\uFFFDb", null);
        assertTrue(fire(new PlayerInteractEvent(bob, bad)).isCancelled());
        assertEquals("default", bad.getItemMeta().getDisplayName());
        assertNull(bad.getItemMeta().getLore());
        assertFalse(fire(new PlayerInteractEvent(bob, item(Material.STONE, "ab", null))).isCancelled());
    }

    @Test
    public void armorStandIsStoppedOnlyWithAnEntityTag() {
        enable(ALL);
        // Any EntityTag is expected to be stopped, whether it holds a flag, is empty with no
        // display name, or holds only a position; no tag at all, or a tag without EntityTag,
        // passes.
        assertTrue(fire(new PlayerInteractEvent(bob, item(Material.ARMOR_STAND, "a", "{EntityTag:{Invisible:1b}}"))).isCancelled());
        assertTrue(fire(new PlayerInteractEvent(bob, item(Material.ARMOR_STAND, null, "{EntityTag:{}}"))).isCancelled());
        assertTrue(fire(new PlayerInteractEvent(bob, item(Material.ARMOR_STAND, "a", "{EntityTag:{Pos:[0:1.0d]}}"))).isCancelled());
        assertFalse(fire(new PlayerInteractEvent(bob, item(Material.ARMOR_STAND, "a", null))).isCancelled());
        assertFalse(fire(new PlayerInteractEvent(bob, item(Material.ARMOR_STAND, "a", "{display:{Name:a}}"))).isCancelled());
    }

    @Test
    public void placedItemFrameIsStopped() {
        enable(ALL);
        assertTrue(fire(new HangingPlaceEvent(new ItemFrame(), bob)).isCancelled());
    }

    @Test
    public void fixReloadRereadsTheConfigForOpsOnly() throws Exception {
        enable(ALL);
        Files.write(CONFIG.toPath(), "enable: false".getBytes());
        // dispatchCommand splits off fix as the label and passes reload as the only argument; bob
        // is not op yet.
        Bukkit.dispatchCommand(bob, "fix reload");
        bob.setOp(true);
        Bukkit.dispatchCommand(bob, "fix other");
        // Both refusals sent the declared usage, which PluginCommand.execute does when onCommand
        // returns false: once for the non-op reload, once for the unknown subcommand.
        assertEquals(Arrays.asList("/fix reload", "/fix reload"), bob.messages);
        // Still true, because neither refused command reread the file written above.
        assertTrue(Fix.c.getBoolean("enable"));
        Bukkit.dispatchCommand(bob, "fix reload");
        assertFalse(Fix.c.getBoolean("enable"));
    }

    @Test
    public void opsPassUnderOpBypassExceptForItemFrames() {
        bob.setOp(true);
        enable(ALL);
        ItemStack item = item(Material.STONE, "x", null);
        bob.setItemInHand(item);
        // Under opbypass the op's click on a stack with meta passes, yet touching a frame stays
        // stopped until noitemframe is false.
        assertFalse(fire(new InventoryClickEvent(bob.getInventory(), item, bob)).isCancelled());
        assertTrue(fire(new PlayerInteractAtEntityEvent(bob, new ItemFrame())).isCancelled());
        enable(ALL.replace("noitemframe: true", "noitemframe: false"));
        assertFalse(fire(new PlayerInteractAtEntityEvent(bob, new ItemFrame())).isCancelled());
    }

    @Test
    public void enableFalseLetsNamesAndFramesThrough() {
        enable(ALL.replace("enable: true", "enable: false"));
        assertFalse(fire(new PlayerInteractEvent(bob, item(Material.STONE, "a\uFFFDb", null))).isCancelled());
        assertFalse(fire(new HangingPlaceEvent(new ItemFrame(), bob)).isCancelled());
    }
}
