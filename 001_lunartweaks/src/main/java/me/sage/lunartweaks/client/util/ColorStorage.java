/*
 * Holds a single RGB color in static fields shared by every caller, starting at white, and packs
 * it into an opaque ARGB int.
 */
package me.sage.lunartweaks.client.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ColorStorage {
    private static int red = 255;
    private static int green = 255;
    private static int blue = 255;

    public static int getRed() { return red; }
    public static void setRed(int red) { ColorStorage.red = red; }

    public static int getGreen() { return green; }
    public static void setGreen(int green) { ColorStorage.green = green; }

    public static int getBlue() { return blue; }
    public static void setBlue(int blue) { ColorStorage.blue = blue; }

    public static int getCurrentColor() {
        // Alpha is forced to full; for example 255, 128, 0 packs to 0xFFFF8000.
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    public static void setColor(int r, int g, int b) {
        // Only setColor clamps to 0..255; the single-channel setters store whatever they are
        // given.
        red = Math.clamp(r, 0, 255);
        green = Math.clamp(g, 0, 255);
        blue = Math.clamp(b, 0, 255);
    }
}
