/*
 * Decides from the player's attack damage attribute and two status effects whether a hit still
 * comes out to positive damage.
 */
package me.sage.lunartweaks.client.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_5134;

@Environment(EnvType.CLIENT)
public class CrystalData {
    public static double lastRemovalTime = 0.0;

    public static boolean canDestroyCrystal(class_1657 player) {
        class_1293 weakness = player.method_6112(class_1294.field_5911);
        if (weakness == null) {
            return true;
        }

        double baseDamage = player.method_45325(class_5134.field_23721);
        // Four points per level: amplifier 0 costs 4, amplifier 1 costs 8.
        double weaknessPenalty = 4.0 * (weakness.method_5578() + 1);

        // Enough base damage answers true without looking up the second effect, e.g. 10 against a
        // penalty of 4.
        if (baseDamage > weaknessPenalty + 5.0) {
            return true;
        }

        double strengthBonus = 0.0;
        class_1293 strength = player.method_6112(class_1294.field_5910);
        if (strength != null) {
            strengthBonus = 3.0 * (strength.method_5578() + 1);
        }

        // Example: base 1, penalty 4 and a bonus of 6 from amplifier 1 give 3, so true; without
        // the bonus the result is -3, so false.
        return (baseDamage + strengthBonus - weaknessPenalty) > 0.0;
    }
}
