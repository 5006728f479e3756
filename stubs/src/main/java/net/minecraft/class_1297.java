// Stand-in for Minecraft's Entity (class_1297): a kind, a position, a yaw and a name.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final String type;
    private final String name;
    private final UUID uuid = UUID.randomUUID();
    /**
     * Position is final here, while in the game entities move.
     */
    private final double x;
    private final double y;
    private final double z;
    private final float yaw;
    private boolean removed;

    public class_1297(String type, String name, double x, double y, double z, float yaw) {
        this.type = type;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_30163(name);
    }

    public boolean method_31481() {
        return removed;
    }

    /**
     * Only flags the entity and prints; the game also passes the removal on to the entity's change
     * listener.
     */
    public void method_5650(class_5529 reason) {
        removed = true;
        System.out.println("[entity] " + type + " removed on the client (" + reason.reason + ")");
    }

    public void method_32876(class_5712 event) {
        System.out.println("[entity] " + type + " game event " + event.id());
    }

    /** Why an entity leaves the world. */
    public enum class_5529 {
        field_26998("killed"),
        field_26999("discarded");

        final String reason;

        class_5529(String reason) {
            this.reason = reason;
        }
    }
}
