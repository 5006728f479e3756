// Stand-in for Minecraft's LivingEntity (class_1309): status effects, equipment and the attack
// damage attribute (1, a bare hand).
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_6880, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_1309(String type, String name, double x, double y, double z, float yaw) {
        super(type, name, x, y, z, yaw);
    }

    public class_1293 method_6112(class_6880 effect) {
        return effects.get(effect);
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    /**
     * Fixed values, 1 for attack damage and 0 otherwise; in the game, equipment and effects such
     * as strength change them.
     */
    public double method_45325(class_6880 attribute) {
        return attribute == class_5134.field_23721 ? 1.0 : 0.0;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void addEffect(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
    }

    public void equip(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    /** One game tick: effects count down and end. */
    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
    }
}
