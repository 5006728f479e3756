// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, abilities, sprinting, chat and the
// attack cooldown (5 ticks for a bare hand).
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    private boolean sprinting;
    private int ticksSinceAttack = 100;

    public class_1657(String name, double x, double y, double z, float yaw) {
        super("minecraft:player", name, x, y, z, yaw);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    /**
     * Always divides by 5 ticks, a bare hand's cooldown; the game uses the held item's attack
     * speed.
     */
    public float method_7261(float baseTime) {
        return class_3532.method_15363((ticksSinceAttack + baseTime) / 5.0F, 0.0F, 1.0F);
    }

    public void resetAttackCooldown() {
        ticksSinceAttack = 0;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    @Override
    public void tick() {
        super.tick();
        ticksSinceAttack++;
    }
}
