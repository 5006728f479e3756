// Stand-in for Minecraft's EntityAttributes (class_5134).
package net.minecraft;

public final class class_5134 {
    public static final class_6880 field_23721 = new class_6880("minecraft:attack_damage");
}
