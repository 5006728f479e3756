// Stand-in for Minecraft's StatusEffects (class_1294).
package net.minecraft;

/**
 * Holds only weakness and strength; the game's StatusEffects holds every effect.
 */
public final class class_1294 {
    public static final class_6880 field_5911 = new class_6880("minecraft:weakness");
    public static final class_6880 field_5910 = new class_6880("minecraft:strength");
}
