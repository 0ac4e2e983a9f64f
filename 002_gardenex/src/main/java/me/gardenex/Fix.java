/*
 * Blocks players from using items that carry suspect data, driven by boolean switches in
 * config.yml. onEnable registers the fix command and this listener, writes the bundled config.yml
 * to the data folder if none exists, and loads it into the static c that every handler reads.
 * Inventory clicks and item frame right-clicks remove items that carry meta. Right-clicks rename
 * items whose display name holds the replacement character and refuse armor stands whose tag has
 * an EntityTag or cannot be read. Item frame placement can be refused outright. The opbypass
 * switch can exempt operators, and verbose logs each blocked attempt.
 */
package me.gardenex;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Fix extends JavaPlugin implements Listener {

    /**
     * Set in onEnable and read by CommandFix for its reload.
     */
    public static Plugin instance;

    /**
     * File behind c, kept so a reload can read it again.
     */
    public static File config;

    /**
     * Live settings read on every event; replaced as a whole on reload, never edited in place.
     */
    public static Configuration c;

    public void onEnable() {
        instance = this;
        Bukkit.getPluginCommand("fix").setExecutor(new CommandFix());
        Bukkit.getPluginManager().registerEvents(this, this);

        // Resolves to config.yml inside the plugin's data folder.
        config = new java.io.File(instance.getDataFolder().getAbsolutePath() + "/config.yml");

        // Copy the bundled default config on first start
        if (!config.exists()) {
            // The data folder may not exist on first start, and FileOutputStream cannot create it.
            config.getParentFile().mkdirs();
            try {
                InputStream in = this.getResource("config.yml");
                OutputStream out = new FileOutputStream(config);
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read reports end of stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on every start, so a file already on disk is loaded as is and not overwritten.
        c = YamlConfiguration.loadConfiguration(config);
    }

    @EventHandler
    public void onPlayerInteractInventory(InventoryClickEvent e) {
        if (e.getInventory() != null) {
            // Empty slots are skipped before getCurrentItem is dereferenced below.
            if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) return;
            if (e.getWhoClicked().isOp() && c.getBoolean("opbypass")) return;
            // Acts only when the inventory of the clicked view is the player's own and the item
            // has meta.
            if (e.getCurrentItem().hasItemMeta() && c.getBoolean("fixitemmeta") && e.getInventory().equals(e.getWhoClicked().getInventory())) {
                if (c.getBoolean("verbose"))
                    instance.getLogger().info(e.getWhoClicked().getName() + " TRIED TO " + e.getEventName() + " WITH " + e.getCurrentItem() + " DATA : " + e.getCurrentItem().getItemMeta());
                e.setCancelled(true);
                // Bukkit's remove(ItemStack) clears every stack matching the clicked one, not just
                // the clicked slot.
                e.getInventory().remove(e.getCurrentItem());
                // Closing the view stops the player from continuing the action with the cancelled
                // item.
                e.getWhoClicked().closeInventory();
            }
        }
    }

    @EventHandler
    public void onPlayerPlaceInItemFrame(PlayerInteractAtEntityEvent e) {
        if (e.getRightClicked() instanceof ItemFrame && e.getPlayer().getItemInHand().hasItemMeta()) {
            // Operators are exempt only while noitemframe is off. With opbypass=true and
            // noitemframe=true, an operator is still blocked.
            if (e.getPlayer().isOp() && c.getBoolean("opbypass") && !c.getBoolean("noitemframe")) return;
            if (c.getBoolean("verbose"))
                instance.getLogger().info(e.getPlayer().getName() + " TRIED TO " + e.getEventName() + " WITH " + e.getRightClicked() + " DATA : " + e.getRightClicked().getCustomName());
            e.setCancelled(true);
            // Removes the held item, together with any matching stacks, from the player's
            // inventory.
            e.getPlayer().getInventory().remove(e.getPlayer().getItemInHand());
        }
    }

    @SuppressWarnings("deprecation")
    @EventHandler
    public void onInteract(PlayerInteractEvent e) throws NoSuchMethodException, SecurityException {
        if (e.getItem() != null && c.getBoolean("enable")) {

            if (e.getItem().hasItemMeta() && c.getBoolean("fixitemmeta")) {
                ItemMeta im = e.getItem().getItemMeta();
                // Display names holding the replacement character are treated as malformed
                if (im.hasDisplayName() && im.getDisplayName().contains("\uFFFD")) {
                    if (e.getPlayer().isOp() && c.getBoolean("opbypass")) return;
                    if (c.getBoolean("verbose"))
                        instance.getLogger().info(e.getPlayer().getName() + " TRIED TO " + e.getEventName() + " WITH " + e.getMaterial() + " DATA : " + im.getDisplayName());
                    // The name is overwritten and the lore cleared, then the edited meta is
                    // written back, since getItemMeta hands out a separate copy.
                    im.setDisplayName("default");
                    im.setLore(null);
                    e.getItem().setItemMeta(im);
                    e.setCancelled(true);
                }
            }

            if (e.getItem().getType() == Material.ARMOR_STAND && c.getBoolean("fixarmorstand")) {
                if (e.getPlayer().isOp() && c.getBoolean("opbypass")) return;
                ItemStack i = e.getItem();

                // Read the NMS tag via reflection and look for an EntityTag entry
                Method m = getMethod(i, "asNMSCopy", ItemStack.class);
                // asNMSCopy takes the stack as its argument, so the receiver passed here does not
                // change the call.
                Object nmsCopy = invokeMethod(i, m, i);
                Method gettag = getMethod(nmsCopy, "getTag");
                Object tag = invokeMethod(nmsCopy, gettag);
                // An item with no tag at all is let through.
                if (tag == null) return;

                Gson gson = new Gson();
                ArmorStandData data = null;
                try {
                    // Gson fills only the EntityTag field. A tag text without that key yields an
                    // object whose field is null, so it passes.
                    data = gson.fromJson(tag.toString(), ArmorStandData.class);
                } catch (JsonSyntaxException ex) {
                    // NBT lists such as [0:1.0d] are not JSON; a tag that cannot be read is stopped.
                }

                // Blocks when the tag could not be read (data null) or when it carries an
                // EntityTag entry.
                if (data == null || data.getEntityTag() != null) {
                    if (c.getBoolean("verbose"))
                        instance.getLogger().info(e.getPlayer().getName() + " TRIED TO " + e.getEventName() + " WITH " + e.getItem() + " DATA : " + i.getItemMeta());
                    e.setCancelled(true);
                    return;
                }
            }
        }
    }

    @EventHandler
    public void onItemFrame(HangingPlaceEvent e) {
        if (e.getEntity() instanceof ItemFrame && c.getBoolean("enable") && c.getBoolean("noitemframe")) {
            // getPlayer() can be null for placements not made by a player.
            if (e.getPlayer().isOp() && c.getBoolean("opbypass")) return;
            if (c.getBoolean("verbose"))
                instance.getLogger().info(e.getPlayer().getName() + " TRIED TO " + e.getEventName() + " WITH " + e.getEntity());
            // Cancels the placement, so the frame stays in the player's hand.
            e.setCancelled(true);
        }
    }

    /**
     * Looks up a public method on the object's runtime class. On failure it prints the trace and
     * returns null instead of throwing.
     */
    public Method getMethod(Object o, String name, Class<?>... objects) {
        try {
            return o.getClass().getMethod(name, objects);
        } catch (NoSuchMethodException | SecurityException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Invokes m on o. Access, argument or target errors are printed, and the call returns null.
     */
    public Object invokeMethod(Object o, Method m, Object... args) {
        try {
            return m.invoke(o, args);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

}
