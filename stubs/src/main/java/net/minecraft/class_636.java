// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): attacking sends the attack to
// the server (not part of the stand-in) and swings the player's arm.
package net.minecraft;

import net.fabricmc.loader.impl.launch.knot.Mixins;

public class class_636 {
    public void method_2918(class_1657 player, class_1297 target) {
        Mixins.head(this, "method_2918", false, player, target);
        player.resetAttackCooldown();
        System.out.println("[entity] " + player.method_5477().getString() + " attacks " + target.method_5477().getString()
                + (target.method_31481() ? "" : "; it stays until the server removes it"));
    }
}
