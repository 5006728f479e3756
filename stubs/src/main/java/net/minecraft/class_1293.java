// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect, its amplifier and the
// ticks left.
package net.minecraft;

public final class class_1293 {
    private final class_6880 effect;
    private final int amplifier;
    private int duration;

    public class_1293(class_6880 effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880 method_5579() {
        return effect;
    }

    public int method_5578() {
        return amplifier;
    }

    public int method_5584() {
        return duration;
    }

    /** One game tick passes; false once the effect has run out. */
    public boolean tick() {
        return --duration > 0;
    }
}
