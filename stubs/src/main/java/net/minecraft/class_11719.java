// Stand-in for Minecraft's font source of a text style (class_11719).
package net.minecraft;

public interface class_11719 {
    /** A font picked by its id, e.g. lunartweaks:default. */
    record class_11721(class_2960 id) implements class_11719 {
    }
}
