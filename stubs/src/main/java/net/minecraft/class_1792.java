// Stand-in for Minecraft's Item (class_1792): an id, a name made from it, and a durability.
package net.minecraft;

import java.util.Map;

public final class class_1792 {
    /** Durability per armour material, times the slot's base below, as the game computes it. */
    private static final Map<String, Integer> MATERIAL = Map.of("leather", 5, "chainmail", 15, "iron", 15, "golden", 7, "diamond", 33, "netherite", 37, "turtle", 25);
    private static final Map<String, Integer> SLOT_BASE = Map.of("helmet", 11, "chestplate", 16, "leggings", 15, "boots", 13);
    private final String id;

    class_1792(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /** Max damage: material x slot base for armour, 0 for items that don't wear. */
    public int maxDamage() {
        String path = id.substring(id.indexOf(':') + 1);
        int cut = path.lastIndexOf('_');
        if (cut < 0) return 0;
        return MATERIAL.getOrDefault(path.substring(0, cut), 0) * SLOT_BASE.getOrDefault(path.substring(cut + 1), 0);
    }

    /** "minecraft:diamond_helmet" is named "Diamond Helmet". */
    public class_2561 method_63680() {
        StringBuilder name = new StringBuilder();
        for (String word : id.substring(id.indexOf(':') + 1).split("_")) {
            if (word.isEmpty()) continue;
            if (!name.isEmpty()) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_30163(name.toString());
    }

    @Override
    public String toString() {
        return id;
    }
}
