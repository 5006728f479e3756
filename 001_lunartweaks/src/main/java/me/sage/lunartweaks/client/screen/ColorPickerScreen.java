/*
 * Lets the player choose a crosshair colour with three 0–255 sliders while the crosshair repaints
 * live. The constructor copies the stored red, green and blue into fields. Each slider callback
 * overwrites one of those fields and pushes the packed ARGB value to the shared DrawCrosshair, so
 * the drawing changes before anything is saved. Done writes the channels back to ColorStorage,
 * saves the crosshair and returns to the parent screen. Rendering shows the stored colour and the
 * live colour side by side so the two can be compared.
 */
package me.sage.lunartweaks.client.screen;

import java.util.function.IntConsumer;

import me.sage.lunartweaks.client.screen.widgets.CustomButtonWidget;
import me.sage.lunartweaks.client.screen.widgets.CustomSliderWidget;
import me.sage.lunartweaks.client.screen.widgets.DrawCrosshair;
import me.sage.lunartweaks.client.util.ColorStorage;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ColorPickerScreen extends class_437 {
    /**
     * Screen that is shown again when Done is pressed.
     */
    private final class_437 parent;
    private final DrawCrosshair crosshair;

    /**
     * Working channel values, seeded from storage and changed only by the sliders until Done
     * copies them back. Leaving without Done leaves storage untouched, but the crosshair keeps the
     * last preview colour pushed to it.
     */
    private int red;
    private int green;
    private int blue;

    private final class_2960 bgTexture = class_2960.method_60655("lunartweaks", "textures/gui/widgets/container/menu_background.png");

    public ColorPickerScreen(class_437 parent, DrawCrosshair crosshair) {
        super(class_2561.method_30163("Choose Color"));
        red = ColorStorage.getRed();
        green = ColorStorage.getGreen();
        blue = ColorStorage.getBlue();
        this.parent = parent;
        this.crosshair = crosshair;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;
        // The sliders are 150 px wide and centred, stacked 30 px apart starting 50 px above the
        // centre. Each callback changes one channel and repaints the preview.
        this.method_37063(new RGBSlider(centerX - 75, this.field_22790 / 2 - 50, 150, 20, "Red", red, value -> {
            this.red = value;
            updatePreviewColor(); // Update the crosshair color live
        }));
        this.method_37063(new RGBSlider(centerX - 75, this.field_22790 / 2 - 20, 150, 20, "Green", green, value -> {
            this.green = value;
            updatePreviewColor();
        }));
        this.method_37063(new RGBSlider(centerX - 75, this.field_22790 / 2 + 10, 150, 20, "Blue", blue, value -> {
            this.blue = value;
            updatePreviewColor();
        }));
        // The colour and the stored channels are set before saveToFile, so they are in place when
        // it runs. The parent screen is shown last.
        this.method_37063(new CustomButtonWidget(centerX - 50, this.field_22790 / 2 + 70, 100, 20, class_2561.method_30163("Done"), onDone -> {
                    crosshair.setDrawColor(getLivePreviewColor());
                    ColorStorage.setRed(red);
                    ColorStorage.setGreen(green);
                    ColorStorage.setBlue(blue);
                    crosshair.saveToFile();
                    class_310.method_1551().method_1507(parent);
                }
        ));
    }

    private void updatePreviewColor() {
        crosshair.setDrawColor(getLivePreviewColor());
    }

    private int getCurrentColor() {
        return ColorStorage.getCurrentColor();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The 250×200 background is centred but drawn 15 px lower, and the title sits 15 px above
        // its nominal top.
        int bgWidth = 250;  // Width of the background image
        int bgHeight = 200; // Height of the background image
        int bgX = this.field_22789 / 2 - bgWidth / 2;
        int bgY = this.field_22790 / 2 - bgHeight / 2;

        context.method_25300(this.field_22793, "Pick a Color", this.field_22789 / 2, bgY - 15, 0xFFFFFF);

        context.method_25290(class_10799.field_56883, bgTexture, bgX, bgY + 15, 0.0F, 0.0F, bgWidth, bgHeight, bgWidth,
                bgHeight);

        // Called after the background and before the swatches, so the widgets sit over the texture
        // and the swatches are painted over everything.
        super.method_25394(context, mouseX, mouseY, delta);

        // Two 20 px swatches with a 10 px gap span 50 px, so they start 25 px left of centre and
        // 50 px below it. The stored colour is on the left and the live colour on the right.
        int previewSize = 20;
        int spacing = 10;
        int totalWidth = previewSize * 2 + spacing;
        int startX = this.field_22789 / 2 - totalWidth / 2;
        int previewY = this.field_22790 / 2 + 50;

        // Original color
        context.method_25294(startX, previewY, startX + previewSize, previewY + previewSize, getCurrentColor());

        // Live preview color
        int livePreviewX = startX + previewSize + spacing;
        context.method_25294(livePreviewX, previewY, livePreviewX + previewSize, previewY + previewSize, getLivePreviewColor());
    }

    /**
     * Packs the channels as opaque ARGB: red 255, green 128, blue 0 gives 0xFFFF8000. Each channel
     * must be 0–255, or it spills into the neighbouring byte.
     */
    private int getLivePreviewColor() {
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    @Environment(EnvType.CLIENT)
    private static class RGBSlider extends CustomSliderWidget {
        private final String label;
        private final IntConsumer onChanged;
        public RGBSlider(int x, int y, int width, int height, String label, int initialValue, IntConsumer onChanged) {
            // The first label is built from the given integer here rather than through
            // updateMessage.
            super(x, y, width, height, class_2561.method_30163(label + ": " + initialValue), initialValue / 255.0);
            this.label = label;
            this.onChanged = onChanged;
        }
        @Override
        protected void updateMessage() {
            int value = (int) (this.value * 255.0);
            this.method_25355(class_2561.method_30163(label + ": " + value));
        }

        @Override
        protected void applyValue() {
            onChanged.accept((int) (this.value * 255.0));
        }
    }
}
