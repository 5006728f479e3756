// Stand-in for Minecraft's Items (class_1802): every item, looked up or made by its id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1802 {
    private static final Map<String, class_1792> ITEMS = new HashMap<>();
    public static final class_1792 field_8162 = byId("air");
    public static final class_1792 field_8805 = byId("diamond_helmet");
    public static final class_1792 field_8058 = byId("diamond_chestplate");
    public static final class_1792 field_8348 = byId("diamond_leggings");
    public static final class_1792 field_8285 = byId("diamond_boots");
    public static final class_1792 field_8301 = byId("end_crystal");
    public static final class_1792 field_8477 = byId("diamond");
    public static final class_1792 field_8695 = byId("gold_ingot");
    public static final class_1792 field_8831 = byId("cobblestone");

    /** "diamond" and "minecraft:diamond" name the same item. */
    public static class_1792 byId(String id) {
        String full = id.contains(":") ? id : "minecraft:" + id;
        return ITEMS.computeIfAbsent(full, class_1792::new);
    }
}
