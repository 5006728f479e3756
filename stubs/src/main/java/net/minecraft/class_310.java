// Stand-in for Minecraft's MinecraftClient (class_310). The game itself is not rebuilt: this holds
// the player, options, text renderer, window, input devices and open screen, and runs ticks and
// frames when the launcher asks.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public final class_329 field_1705 = new class_329(this);
    public final class_309 field_1774 = new class_309(this);
    public final class_312 field_1729 = new class_312(this);
    public final class_636 field_1761 = new class_636();
    private final class_1041 window = new class_1041();
    private final class_3300 resourceManager = new class_3300();
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    private class_634 networkHandler;
    private int currentFps = 60;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Whether the HUD is shown (F1 hides it in the game; the stand-in never hides it). */
    public static boolean method_1498() {
        return true;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public class_1041 method_22683() {
        return window;
    }

    public int method_47599() {
        return currentFps;
    }

    public void setCurrentFps(int fps) {
        this.currentFps = fps;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_8015 method_48186() {
        return class_8015.field_41779;
    }

    /** The player enters a world on a connection that lists them; null leaves it. */
    public void setPlayer(class_746 player) {
        this.field_1724 = player;
        this.networkHandler = player == null ? null : new class_634();
        if (player != null) networkHandler.addPlayer(player.method_5667());
    }

    public void tick() {
        if (field_1724 != null) field_1724.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the open screen, or else the HUD. */
    public void render() {
        class_332 context = new class_332();
        if (field_1755 != null) field_1755.method_25394(context, (int) field_1729.method_1603(), (int) field_1729.method_1604(), 1.0F);
        else field_1705.method_1753(context, new class_9779() { });
    }
}
