/*
 * Gson target whose EntityTag field tells whether an item tag holds that key.
 */
package me.gardenex;

public class ArmorStandData {
    private Object EntityTag;

    public Object getEntityTag() {
        return EntityTag;
    }
}
