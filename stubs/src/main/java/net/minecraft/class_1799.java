// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and the damage taken.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int method_7936() {
        return item.maxDamage();
    }

    public boolean method_7963() {
        return item.maxDamage() > 0;
    }

    public int method_7919() {
        return damage;
    }

    /**
     * Stores any value; the game's stack clamps it between 0 and the max damage.
     */
    public void setDamage(int damage) {
        this.damage = damage;
    }
}
