/*
 * An HSB color picker. A palette square maps saturation left to right and brightness top to
 * bottom, and a vertical bar beside it maps hue, with 1 at the top. Both are built as images and
 * registered under fixed ids, and the palette is rebuilt whenever the hue changes. Clicks and
 * drags go through handleMouse, which sets either hue or saturation and brightness and then
 * reports the new color to onColorChange.
 */
package me.sage.lunartweaks.client.screen.widgets;

import java.awt.Color;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class HudColorPickerWidget extends class_339 {

    private float hue = 0f;
    private float saturation = 1f;
    private float brightness = 1f;

    private int selectedColor;

    private final Consumer<Integer> onColorChange;

    /**
     * The hue bar and a 10 px gap take the right side: width 150 gives a 120 px palette with the
     * bar starting 130 px in.
     */
    private final int paletteWidth;
    private final int paletteHeight;

    private final int hueBarWidth = 20;

    private final class_2960 paletteId;
    private final class_2960 hueId;

    public HudColorPickerWidget(
            int x,
            int y,
            int width,
            int height,
            int initialColor,
            Consumer<Integer> onColorChange
    ) {
        super(x, y, width, height, class_2561.method_43473());

        this.paletteId =
                class_2960.method_60655("lunartweaks", "hud_palette");

        this.hueId =
                class_2960.method_60655("lunartweaks", "hud_hue_bar");

        this.onColorChange = onColorChange;
        this.selectedColor = initialColor;

        this.paletteWidth = width - hueBarWidth - 10;
        this.paletteHeight = height;

        // Init HSB
        float[] hsb = Color.RGBtoHSB(
                (initialColor >> 16) & 0xFF,
                (initialColor >> 8) & 0xFF,
                initialColor & 0xFF,
                null
        );

        // Alpha in initialColor is ignored. These values must be set before the palette is
        // generated, since generation reads hue.
        hue = hsb[0];
        saturation = hsb[1];
        brightness = hsb[2];

        generateHueTexture();
        generatePaletteTexture();
    }

    private void generateHueTexture() {
        class_1011 hueImg =
                new class_1011(hueBarWidth, paletteHeight, false);

        for (int y = 0; y < paletteHeight; y++) {
            // Row 0 gets hue 1 and the last row hue 0; dividing by paletteHeight - 1 makes both
            // ends exact.
            float h = 1f - (float) y / (paletteHeight - 1);

            int rgb = Color.HSBtoRGB(h, 1f, 1f);

            // Swaps the red and blue bytes of the HSBtoRGB result and forces full alpha, giving
            // the abgr order the pixels are written in.
            int abgr =
                    0xFF000000 |
                            ((rgb & 0xFF) << 16) |
                            (rgb & 0xFF00) |
                            ((rgb >> 16) & 0xFF);

            for (int x = 0; x < hueBarWidth; x++) {
                hueImg.method_4305(x, y, abgr);
            }
        }

        updateTexture(hueId, hueImg);
    }

    private void generatePaletteTexture() {
        class_1011 img =
                new class_1011(paletteWidth, paletteHeight, false);

        for (int px = 0; px < paletteWidth; px++) {
            for (int py = 0; py < paletteHeight; py++) {

                // Column 0 is saturation 0 and the last column 1; row 0 is brightness 1 and the
                // last row 0, all at the current hue.
                float sat = (float) px / (paletteWidth - 1);
                float bri = 1f - (float) py / (paletteHeight - 1);

                int rgb = Color.HSBtoRGB(hue, sat, bri);

                int abgr =
                        0xFF000000 |
                                ((rgb & 0xFF) << 16) |
                                (rgb & 0xFF00) |
                                ((rgb >> 16) & 0xFF);

                img.method_4305(px, py, abgr);
            }
        }

        updateTexture(paletteId, img);
    }


    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        handleMouse(click.comp_4798(), click.comp_4799());
    }

    /**
     * Left empty, so releasing the mouse does nothing here.
     */
    @Override
    public void method_25357(class_11909 click) {

    }

    @Override
    protected void method_25349(class_11909 click, double dragX, double dragY) {
        handleMouse(click.comp_4798(), click.comp_4799());
    }

    private void updateTexture(class_2960 id, class_1011 img) {
        // Wraps the image in a class_1043 named after id and passes it to method_4616 under that
        // same id, which the draw calls use.
        class_310.method_1551()
                .method_1531()
                .method_4616(
                        id,
                        new class_1043(id::toString, img)
                );
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {

        int pX = method_46426();
        int pY = method_46427();

        int hX = pX + paletteWidth + 10;

        // Palette
        context.method_25290(
                class_10799.field_56883,
                paletteId,
                pX,
                pY,
                0,
                0,
                paletteWidth,
                paletteHeight,
                paletteWidth,
                paletteHeight
        );

        // Hue bar
        context.method_25290(
                class_10799.field_56883,
                hueId,
                hX,
                pY,
                0,
                0,
                hueBarWidth,
                paletteHeight,
                hueBarWidth,
                paletteHeight
        );

        // Palette cursor
        int selX =
                pX + (int) (saturation * (paletteWidth - 1));

        // Inverts the palette mapping: saturation 0.5 and brightness 1 on a 121 px wide palette
        // land at x + 60, y + 0.
        int selY =
                pY + (int) ((1f - brightness) * (paletteHeight - 1));

        // Two white bars, 2 by 8 and 8 by 2, form a cross centered on the selection.
        context.method_25294(
                selX - 1,
                selY - 4,
                selX + 1,
                selY + 4,
                0xFFFFFFFF
        );

        context.method_25294(
                selX - 4,
                selY - 1,
                selX + 4,
                selY + 1,
                0xFFFFFFFF
        );

        // Hue cursor
        int hY =
                pY + (int) ((1f - hue) * (paletteHeight - 1));

        // A 2 px line spans the bar plus 2 px on each side, at the hue's row.
        context.method_25294(
                hX - 2,
                hY - 1,
                hX + hueBarWidth + 2,
                hY + 1,
                0xFFFFFFFF
        );
    }

    private void handleMouse(double mx, double my) {

        int pX = method_46426();
        int pY = method_46427();

        // Same layout as rendering; clicks in the 10 px gap between palette and bar match neither
        // region and change nothing.
        int hX = pX + paletteWidth + 10;

        // HUE BAR
        if (mx >= hX
                && mx < hX + hueBarWidth
                && my >= pY
                && my < pY + paletteHeight) {

            // Inverts the bar's row mapping: on a 101 px bar, 50 px down gives hue 0.5. Only a hue
            // change rebuilds the palette texture.
            hue =
                    1f - (float) (my - pY) / (paletteHeight - 1);

            hue = Math.clamp(hue, 0f, 1f);

            generatePaletteTexture();
            updateColor();
        }

        // PALETTE
        else if (mx >= pX
                && mx < pX + paletteWidth
                && my >= pY
                && my < pY + paletteHeight) {

            // Hue and the palette texture stay as they are; only saturation and brightness follow
            // the pointer.
            saturation =
                    (float) (mx - pX) / (paletteWidth - 1);

            brightness =
                    1f - (float) (my - pY) / (paletteHeight - 1);

            saturation = Math.clamp(saturation, 0f, 1f);
            brightness = Math.clamp(brightness, 0f, 1f);

            updateColor();
        }
    }

    private void updateColor() {

        // Color.HSBtoRGB returns an opaque ARGB int, so the callback always receives alpha 0xFF.
        selectedColor =
                Color.HSBtoRGB(hue, saturation, brightness);

        onColorChange.accept(selectedColor);
    }

    @Override
    protected void method_47399(class_6382 builder) {

    }
}
