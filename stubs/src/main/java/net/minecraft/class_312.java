// Stand-in for Minecraft's Mouse (class_312): the cursor in GUI pixels; buttons, drags and scrolls
// go to the open screen, and a left press in game swings the player's arm.
package net.minecraft;

import net.fabricmc.loader.impl.launch.knot.Mixins;

public class class_312 {
    private final class_310 client;
    private double x;
    private double y;
    private int heldButton = -1;

    public class_312(class_310 client) {
        this.client = client;
    }

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    /** action 1 is a press, 0 a release. */
    public void method_1601(long window, class_11910 input, int action) {
        if (Mixins.head(this, "method_1601", false, window, input, action) != null) return;
        heldButton = action == 1 ? input.comp_4801() : -1;
        class_437 screen = client.field_1755;
        class_11909 click = new class_11909(x, y, input);
        if (screen != null) {
            if (action == 1) screen.method_25402(click, false);
            else screen.method_25406(click);
        } else if (action == 1 && input.comp_4801() == 0 && client.field_1724 != null) {
            client.field_1724.resetAttackCooldown();
        }
    }

    public void method_1600(long window, double x, double y) {
        double offsetX = x - this.x;
        double offsetY = y - this.y;
        this.x = x;
        this.y = y;
        if (heldButton >= 0 && client.field_1755 != null) client.field_1755.method_25403(new class_11909(x, y, new class_11910(heldButton)), offsetX, offsetY);
    }

    public void method_1598(long window, double horizontal, double vertical) {
        if (client.field_1755 != null) client.field_1755.method_25401(x, y, horizontal, vertical);
    }
}
