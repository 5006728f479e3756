// Stand-in for Minecraft's EndCrystalEntity (class_1511).
package net.minecraft;

public class class_1511 extends class_1297 {
    public class_1511(double x, double y, double z) {
        super("minecraft:end_crystal", "End Crystal", x, y, z, 0.0F);
    }
}
