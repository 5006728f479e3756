package me.sage.qol.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import me.sage.qol.client.screen.widgets.DrawCrosshair;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Editor screen holding the DrawCrosshair grid widget, with buttons to pick a color, apply (save),
 * reset, and clear the saved file.
 */
@Environment(EnvType.CLIENT)
public class CustomCrosshairScreen extends class_437 {
    private DrawCrosshair crosshairWidget;
    private class_2561 colorLabel;
    private int selectedColor;

    public CustomCrosshairScreen() {
        super(class_2561.method_30163("Custom Crosshair Menu"));
    }


    @Override
    protected void method_25426() {
        // Must run before colorLabel is built at the end of this method, which formats
        // selectedColor.
        super.method_25426();
        //loads the stored color before creating the DrawCrosshair widget
        loadColorFromStorage();

        int centerX = field_22789 / 2 - 30;
        int centerY = field_22790 / 2 - 30;

        // Built once, so a re-init (back from the color picker, a resize) keeps the unsaved
        // drawing; only its place follows the screen size.
        if (crosshairWidget == null) crosshairWidget = new DrawCrosshair(centerX, centerY);
        crosshairWidget.method_46421(centerX);
        crosshairWidget.method_46419(centerY);
        method_37063(crosshairWidget);

        // Apply button
        class_4185 apply_button = class_4185.method_46430(class_2561.method_30163("Apply"),
                (btn) -> applyChanges()).method_46434(field_22789 / 2 - 50, field_22790 - 40, 100, 20).method_46431();
        // Reset button
        class_4185 reset_button = class_4185.method_46430(class_2561.method_30163("Reset Crosshair"),
                        (btn) -> resetCrosshair()).method_46434(field_22789 / 2 - 50, field_22790 - 70, 100, 20)
                .method_46431();
        // Clear Crosshair Button
        class_4185 clear_button = class_4185.method_46430(class_2561.method_30163("Clear Crosshair"),
                (btn) -> wipeSavedCrosshair()).method_46434(field_22789 / 2 - 50, field_22790 - 100, 100, 20).method_46431();
        // Color Picker Button
        class_4185 color_button = class_4185.method_46430(class_2561.method_30163("Color Picker"), btn ->  class_310.method_1551().method_1507(new ColorPickerScreen
                (this, crosshairWidget))).method_46434(field_22789 / 2 - 50, field_22790 - 130, 100, 20).method_46431();



        method_37063(color_button); method_37063(apply_button); method_37063(reset_button); method_37063(clear_button);
        colorLabel = class_2561.method_30163(getColorAsString());
    }

    private void loadColorFromStorage() {
        //gets the RGB values from the ColorStorage class
        int red = ColorStorage.getRed();
        int green = ColorStorage.getGreen();
        int blue = ColorStorage.getBlue();


        //pure white is represented as -1

        if (red == 255 && green == 255 && blue == 255) {
            this.selectedColor = -1; // Force white
        } else {
            this.selectedColor = 0xFF000000 | (red << 16) | (green << 8) | blue;
        }

    }


    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // super.method_25394 draws the background first, once per frame.
        super.method_25394(context, mouseX, mouseY, delta);
        // Drawn to the right of the Color Picker button row.
        context.method_27534(this.field_22793, colorLabel, field_22789 / 2 + 80, field_22790 - 123, 0xFFFFFF);

        //this resets the ShaderColor back to normal from the UI element upon rendering the main game.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

    }

    private String getColorAsString() {
        //formats the color as a hex string
        if (selectedColor == -1) {
            return "White";
        }
        // The alpha byte is masked off, e.g. 0xFF00FF00 prints "#00FF00".
        return String.format("#%02X%02X%02X",
                (selectedColor >> 16) & 0xFF,  // Red
                (selectedColor >> 8) & 0xFF,   // Green
                selectedColor & 0xFF           // Blue
        );
    }
    private void applyChanges() {
        crosshairWidget.saveToFile();
        // The true flag shows the message above the hotbar rather than in chat.
        class_310.method_1551().field_1724.method_7353(class_2561.method_43470("Changes applied!"), true);
    }

    /**
     * Bound to the "Clear Crosshair" button. It deletes the saved file first, then resets the grid
     * on screen.
     */
    private void wipeSavedCrosshair() {
        crosshairWidget.deleteSavedFile();
        class_310.method_1551()
                .field_1724
                .method_7353(class_2561.method_43470
                                ("Saved Crosshair was wiped"), true);
        resetCrosshair();
    }

    private void resetCrosshair() {
        crosshairWidget.resetCrosshair();
       class_310.method_1551().field_1724.method_7353(class_2561.method_43470("Crosshair has been reset."), true);
    }



}
