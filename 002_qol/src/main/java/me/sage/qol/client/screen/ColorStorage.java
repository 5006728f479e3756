/*
 * Holds the chosen crosshair color as three static 0..255 components shared by the picker and menu
 * screens.
 */
package me.sage.qol.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ColorStorage {
    //RGB components of the selected color
    private static int red = 255;
    private static int green = 0;
    private static int blue = 255;

    public static int getRed() { return red; }
    public static void setRed(int value) { ColorStorage.red = value; }
    public static int getGreen() { return green; }
    public static void setGreen(int value) { ColorStorage.green = value; }
    public static int getBlue() { return blue; }
    public static void setBlue(int value) { ColorStorage.blue = value; }

    /**
     * Packs the components with full alpha; the default 255, 0, 255 gives 0xFFFF00FF.
     */
    public static int getCurrentColor() {
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

}
