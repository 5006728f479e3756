/*
 * Editor screen for drawing a custom crosshair in a DrawCrosshair grid. Its buttons clear the
 * grid, delete its saved file, save it, and open ColorPickerScreen on the same widget. Each setup
 * reads the stored colour into a hex label, rebuilds the grid widget while carrying over the
 * previous widget's cells, and places the buttons in two columns on either side of it. Rendering
 * draws a rounded panel, an 80 px backdrop centred on the grid, the widgets, and then the colour
 * label under the Color Picker button. Returning from the picker reruns setup, which refreshes the
 * label.
 */
package me.sage.lunartweaks.client.screen;

import me.sage.lunartweaks.client.render.GuiUtils;
import me.sage.lunartweaks.client.screen.widgets.CustomButtonWidget;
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
public class CustomCrosshairScreen extends class_437 {

    private DrawCrosshair crosshairWidget;
    private class_2561 colorLabel;
    private int selectedColor; // Stores the currently selected color
    private final class_2960 bgTexture = class_2960
            .method_60655("lunartweaks", "textures/gui/widgets/container/menu_background.png");
    private final class_2960 crosshairbgTexture = class_2960
            .method_60655("lunartweaks", "textures/gui/widgets/container/crosshair_draw_background.png");

    private int colorPickerY; // Y position for the color picker button
    private int colorPickerX; // X position for the color label


    public CustomCrosshairScreen() {
        super(class_2561.method_30163("Custom Crosshair Menu"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        loadColorFromStorage();

        int crosshairX = this.field_22789 / 2 - 30;
        int crosshairY = this.field_22790 / 2 - 30;
        // A new crosshair widget is built each time this method runs, placed 30 px up and left of
        // the screen centre. It takes over the unsaved cells of the one it replaces, so coming
        // back from the colour picker or a resize keeps the drawing.
        DrawCrosshair previous = this.crosshairWidget;
        this.crosshairWidget = new DrawCrosshair(crosshairX, crosshairY);
        if (previous != null) this.crosshairWidget.loadFromGridJson(previous.getCellGridJson());
        this.method_37063(crosshairWidget);

        int buttonWidth = 100;
        int buttonHeight = 20;
        int spacing = 10;

        // The left column sits 10 px left of the grid and the right column 10 px right of it.
        // buttonY puts the first row's bottom at the grid's vertical middle, so the second row, 30
        // px lower, starts 10 px below that middle.
        int leftX = crosshairX - buttonWidth - spacing;
        int rightX = crosshairX + crosshairWidget.method_25368() + spacing;
        int buttonY = crosshairY + crosshairWidget.method_25364() / 2 - buttonHeight;

        // Clear Crosshair only resets the grid. Reset Crosshair deletes the saved file first and
        // then resets the grid.
        this.method_37063(new CustomButtonWidget(leftX, buttonY, buttonWidth, buttonHeight, class_2561.method_30163("Clear Crosshair"), btn -> resetCrosshair()));
        this.method_37063(new CustomButtonWidget(leftX, buttonY + buttonHeight + spacing, buttonWidth, buttonHeight, class_2561.method_30163("Reset Crosshair"), btn -> wipeSavedCrosshair()));
        this.method_37063(new CustomButtonWidget(rightX, buttonY, buttonWidth, buttonHeight, class_2561.method_30163("Apply"), btn -> applyChanges()));

        colorPickerY = buttonY + buttonHeight + spacing;
        // The label starts 35 px into the 100 px right column and is drawn 25 px below the Color
        // Picker button's top, which is 5 px under the button.
        colorPickerX = rightX + 35;
        this.method_37063(new CustomButtonWidget(
                rightX, colorPickerY, buttonWidth, buttonHeight,
                class_2561.method_30163("Color Picker"),
                btn -> class_310.method_1551().method_1507(new ColorPickerScreen(this, crosshairWidget))
        ));

        // Built once per setup, so it shows the colour as it was at the last setup.
        colorLabel = class_2561.method_30163(getColorAsString());
    }

    private void loadColorFromStorage() {
        int red = ColorStorage.getRed();
        int green = ColorStorage.getGreen();
        int blue = ColorStorage.getBlue();
        // Uses the same packing as the picker: 255, 255, 255 gives 0xFFFFFFFF, which as an int is
        // -1.
        selectedColor = 0xFF000000 | (red << 16) | (green << 8) | blue;
    }


    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {

        int panelWidth = 400;
        int panelHeight = 300;
        int panelX = this.field_22789 / 2 - panelWidth / 2;
        int panelY = this.field_22790 / 2 - panelHeight / 2;
        // The 400×300 panel is centred with a corner radius of 8. It is filled first and then the
        // border is drawn over it.
        GuiUtils.drawRoundedRect(context, panelX, panelY, panelWidth, panelHeight, 8, 0xFF373535);
        GuiUtils.drawRoundedBorder(context, panelX, panelY, panelWidth, panelHeight, 8, 0xFFE6E6E6);

        int bgWidth = 80;
        int bgHeight = 80;
        // Centres the 80×80 backdrop on the widget. If the widget were 60 px wide, the offset on
        // that axis would be (60 - 80) / 2 = -10.
        int bgX = crosshairWidget.method_46426() + (crosshairWidget.method_25368() - bgWidth) / 2;
        int bgY = crosshairWidget.method_46427() + (crosshairWidget.method_25364() - bgHeight) / 2;
        context.method_25290(class_10799.field_56883, crosshairbgTexture,
                bgX, bgY, 0.0F, 0.0F, bgWidth, bgHeight, bgWidth, bgHeight);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27535(field_22793, colorLabel, colorPickerX, colorPickerY + 25, 0xFFFFFF);

    }


    private String getColorAsString() {
        // Only opaque white maps to the word. Any other colour becomes uppercase hex of its low
        // three bytes, so 0xFFFF8000 gives #FF8000.
        if (selectedColor == -1) { // Pure white
            return "White";
        }
        return String.format("#%02X%02X%02X", (selectedColor >> 16) & 0xFF, (selectedColor >> 8) & 0xFF, selectedColor & 0xFF);
    }

    private void applyChanges() {
        // Writes the current grid to the save file, then shows a short confirmation message.
        crosshairWidget.saveToFile();
        assert class_310.method_1551().field_1724 != null;
        class_310.method_1551().field_1724.method_7353(class_2561.method_43470("Changes applied!"), true);

    }

    private void wipeSavedCrosshair() {
        // Deletes the saved file and reports it, then clears the grid through resetCrosshair,
        // which shows its own message after this one.
        crosshairWidget.deleteSavedFile();
        assert class_310.method_1551().field_1724 != null;
        class_310.method_1551().field_1724.method_7353(class_2561.method_43470("Saved Crosshair was wiped"), true);
        resetCrosshair();
    }

    private void resetCrosshair() {
        crosshairWidget.resetCrosshair();
        assert class_310.method_1551().field_1724 != null;
        class_310.method_1551().field_1724.method_7353(class_2561.method_43470("Crosshair has been reset."), true);
    }
}
