/*
 * Holds one process-wide RGB colour in static fields, starting as white, with a getter and setter
 * per channel and a packed opaque ARGB view. Setters accept any int, and nothing is persisted.
 */
package me.sage.lunartweaks.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ColorStorage {
    private static int red = 255;
    private static int green = 255;
    private static int blue = 255;

    public static int getRed() {
        return red;
    }

    public static void setRed(int red) {
        ColorStorage.red = red;
    }

    public static int getGreen() {
        return green;
    }

    public static void setGreen(int green) {
        ColorStorage.green = green;
    }

    public static int getBlue() {
        return blue;
    }

    public static void setBlue(int blue) {
        ColorStorage.blue = blue;
    }

    public static int getCurrentColor() {
        return 0xFF000000 | (getRed() << 16) | (getGreen() << 8) | getBlue();
    }
}
