/*
 * Edits one RGB color with three sliders and pushes every change straight into the shared
 * DrawCrosshair widget as its draw color. The sliders start from ColorStorage's values;
 * ColorStorage is written only when Done is pressed. Done also has the widget save itself and then
 * returns to the parent screen.
 */
package me.sage.qol.client.screen;

import java.util.function.IntConsumer;

import me.sage.qol.client.screen.widgets.DrawCrosshair;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ColorPickerScreen extends class_437 {
    private final class_437 parent;

    private final DrawCrosshair crosshair;
    //stores the current picked color
    private int red = ColorStorage.getRed();
    private int green = ColorStorage.getGreen();
    private int blue = ColorStorage.getBlue();


    /**
     * The crosshair widget belongs to the caller and is changed in place, so the parent screen
     * sees every colour change as soon as it is made.
     */
    public ColorPickerScreen(class_437 parent, DrawCrosshair crosshair) {
        super(class_2561.method_30163("Choose Color"));
        this.parent = parent;
        this.crosshair = crosshair;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Each slider is 150 wide and starts at centerX - 75, so all three sit centered, 30 pixels
        // apart vertically.
        int centerX = this.field_22789 / 2;


        // Red Slider
                RGBSlider redSlider = new RGBSlider(centerX - 75, this.field_22790 / 2 - 50, 150, 20, "Red", red, value -> {
            red = value;
            updatePreviewColor();
        });
        method_37063(redSlider);

        // Green Slider
                RGBSlider greenSlider = new RGBSlider(centerX - 75, this.field_22790 / 2 - 20, 150, 20, "Green", green, value -> {
            green = value;
            updatePreviewColor();
        });
        method_37063(greenSlider);

        // Blue Slider
                RGBSlider blueSlider = new RGBSlider(centerX - 75, this.field_22790 / 2 + 10, 150, 20, "Blue", blue, value -> {
            blue = value;
            updatePreviewColor();
        });
        method_37063(blueSlider);

        // Done Button
        method_37063(class_4185.method_46430(class_2561.method_30163("Done"), (btn) -> {
            // The color goes to the widget before ColorStorage is updated and before saveToFile
            // runs, so the saved drawing uses the chosen color; the parent screen is shown last.
            crosshair.setDrawColor(getLivePreviewColor());
            ColorStorage.setRed(red);
            ColorStorage.setGreen(green);
            ColorStorage.setBlue(blue);

            crosshair.saveToFile();
            class_310.method_1551().method_1507(parent);
        }).method_46434(
                centerX - 50,  // Center
                this.field_22790 / 2 + 50,
                100, 20
        ).method_46431());
    }

    /**
     * Called by every slider callback after its component changes, so the widget's draw color
     * matches the three fields at each step.
     */
    private void updatePreviewColor() {
        // This will be used for the live preview
        crosshair.setDrawColor(getLivePreviewColor());
    }

    private int getCurrentColor() {
        return ColorStorage.getCurrentColor();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // super.method_25394 draws the background first, once per frame.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(this.field_22793, "Pick a Color", this.field_22789 / 2, 20, 0xFFFFFF);

        // Preview box for final color
        int previewSize = 20;
        // The upper box shows the color stored in ColorStorage, which stays fixed until Done; the
        // box 10 pixels below it shows the unsaved slider color, so the two can be compared.
        int previewX = this.field_22789 / 2 - previewSize / 2;
        int previewY = this.field_22790 / 2 + 80;
        context.method_25294(
                previewX,
                previewY,
                previewX + previewSize,
                previewY + previewSize,
                getCurrentColor()
        );

        // Live preview box
        int livePreviewY = previewY + previewSize + 10;
        int livePreviewColor = getLivePreviewColor();
        context.method_25294(
                previewX,
                livePreviewY,
                previewX + previewSize,
                livePreviewY + previewSize,
                livePreviewColor
        );
    }

    /**
     * Forces full alpha and packs the components, e.g. red 255, green 0, blue 255 gives
     * 0xFFFF00FF; each must stay within 0..255 or it spills into the neighbouring byte.
     */
    private int getLivePreviewColor() {
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    @Environment(EnvType.CLIENT)
    private static class RGBSlider extends class_357 {
        private final String label;
        private final IntConsumer onChanged;

        public RGBSlider(int x, int y, int width, int height, String label,
                         int initialValue, IntConsumer onChanged) {
            // The 0..255 start value is turned into the slider's fraction, e.g. 255 becomes 1.0.
            super(
                    x, y, width, height,
                    class_2561.method_30163(label + ": " + initialValue),
                    initialValue / 255.0
            );
            this.label = label;
            this.onChanged = onChanged;
        }


        @Override
        protected void method_25346() {
            // Converts the fraction back by truncation, e.g. 0.5 * 255 = 127.5 becomes 127, so the
            // label matches the value sent to the callback.
            int value = (int) (field_22753 * 255);
            this.method_25355(
                    class_2561.method_30163(
                            label + ": " + value
                    )
            );
        }

        @Override
        protected void method_25344() {
            // Sends the same truncated 0..255 value to the screen's callback.
            onChanged.accept((int) (field_22753 * 255));
        }
    }
}
