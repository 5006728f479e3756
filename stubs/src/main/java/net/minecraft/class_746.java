// Stand-in for Minecraft's ClientPlayerEntity (class_746): the player of this client.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(String name, double x, double y, double z, float yaw) {
        super(name, x, y, z, yaw);
    }
}
