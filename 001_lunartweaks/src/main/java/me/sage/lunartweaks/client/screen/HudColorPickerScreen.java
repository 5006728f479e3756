/*
 * Picks a HUD widget's text or border colour from a 200×200 hue/brightness square. Setup paints
 * that square into an in-memory image at full saturation, registers the image as a texture, and
 * adds a Done button. Done writes selectedColor to the field chosen by borderMode and returns to
 * the parent. Clicking or dragging with the left button inside the square sets selectedColor from
 * the pointer position. Rendering draws the square, a small white cursor at the selected colour's
 * hue and brightness, and a 30 px preview swatch. Nothing reaches the widget until Done, so
 * leaving any other way discards the choice.
 */
package me.sage.lunartweaks.client.screen;

import java.awt.Color;

import me.sage.lunartweaks.client.render.hud.HudWidget;
import me.sage.lunartweaks.client.screen.widgets.CustomButtonWidget;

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
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class HudColorPickerScreen extends class_437 {
    private final class_437 parent;
    private final HudWidget widget;
    /**
     * True edits borderColor and false edits textColor. It is fixed at construction.
     */
    private final boolean borderMode;
    /**
     * Working ARGB colour, seeded from the widget field being edited.
     */
    private int selectedColor;
    
    /**
     * The palette is fixed at 50,50 in screen space and is not centred. Drawing and the mouse hit
     * tests use these same fields.
     */
    private final int paletteX;
    private final int paletteY;
    private final int paletteWidth;
    private final int paletteHeight;
    private final int previewSize = 30;
    
    private class_1043 paletteTexture;
    private class_2960 paletteId;
    
    public HudColorPickerScreen(class_437 parent, HudWidget widget, boolean borderMode) {
        super(class_2561.method_30163("HUD Color Picker"));
        this.parent = parent;
        this.widget = widget;
        this.borderMode = borderMode;
        this.selectedColor = borderMode ? widget.borderColor : widget.textColor;
        
        this.paletteWidth = 200;
        this.paletteHeight = 200;
        this.paletteX = 50;
        this.paletteY = 50;
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();

        // Create palette texture with fully opaque colors
        class_1011 img = new class_1011(paletteWidth, paletteHeight, false);
        for (int x = 0; x < paletteWidth; x++) {
            for (int y = 0; y < paletteHeight; y++) {
                // x maps to hue in [0, 1), and y maps to brightness from 1 at the top row down to
                // 0.005 at the bottom. Saturation is always 1. Pixel (100, 50) gets hue 0.5 and
                // brightness 0.75.
                float h = (float) x / paletteWidth;
                float b = 1.0f - (float) y / paletteHeight;
                int rgb = Color.HSBtoRGB(h, 1.0f, b) & 0x00FFFFFF; // clear alpha
                img.method_4305(x, y, (rgb | (255 << 24)));
            }
        }

        // Registered under a fixed id, which is how render finds the texture again through
        // paletteId.
        paletteTexture = new class_1043(() -> "hud_color_palette", img);
        paletteId = class_2960.method_60655("lunartweaks", "hud_color_palette");
        class_310.method_1551().method_1531().method_4616(paletteId, paletteTexture);
        // Done button
        int centerX = this.field_22789 / 2;
        this.method_37063(new CustomButtonWidget(
                centerX - 50, this.field_22790 - 40, 100, 20,
                class_2561.method_30163("Done"),
                button -> {
                    // Only the field chosen by borderMode is changed.
                    if (borderMode) {
                        widget.borderColor = selectedColor;
                    } else {
                        widget.textColor = selectedColor;
                    }
                    class_310.method_1551().method_1507(parent);
                }
        ));
    }

    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The widgets are drawn first, so the palette, cursor and preview are painted over them.
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_25290(class_10799.field_56883,
                paletteId,
                paletteX,
                paletteY,
                0.0F,
                0.0F,
                paletteWidth,
                paletteHeight,
                paletteWidth,
                paletteHeight);
        
        // Inverts the palette mapping. A colour that is not on the square, such as a starting
        // white with saturation 0, is placed at its hue and brightness, so white sits at the
        // top-left corner.
        int cursorX = paletteX + (int)(getHue(selectedColor) * paletteWidth);
        int cursorY = paletteY + (int)((1 - getBrightness(selectedColor)) * paletteHeight);
        
        // Draws a 4×4 white square centred on the cursor point.
        context.method_25294(cursorX - 2, cursorY - 2, cursorX + 2, cursorY + 2, 0xFFFFFFFF);
        
        // The preview is 30×30, placed 80 px from the right edge with its top aligned to the
        // palette.
        int previewX = this.field_22789 - 30 - 50;
        int previewY = paletteY;
        context.method_25294(previewX, previewY, previewX + 30, previewY + 30, selectedColor);
    }
    
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only the left button picks a colour. Other buttons, and clicks outside the square, fall
        // through to the screen.
        if (click.comp_4800().comp_4801() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            double mouseX = click.comp_4798();
            double mouseY = click.comp_4799();
            
            // Half-open bounds keep h in [0, 0.995] and b in [0.005, 1], the same values the
            // texture was painted with. For example, x = 249 gives h = 199/200.
            if (mouseX >= paletteX && mouseX < paletteX + paletteWidth &&
                mouseY >= paletteY && mouseY < paletteY + paletteHeight) {
                
                float h = (float)(mouseX - paletteX) / paletteWidth;
                float b = 1.0f - (float)(mouseY - paletteY) / paletteHeight;
                
                // HSBtoRGB returns an opaque ARGB int, so both the preview fill and the widget
                // field get full alpha.
                selectedColor = Color.HSBtoRGB(h, 1.0f, b);
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }
    
    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        // Dragging with the left button picks continuously, using the same mapping as a click.
        if (click.comp_4800().comp_4801() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            double mouseX = click.comp_4798();
            double mouseY = click.comp_4799();
            
            // Same mapping as a click. Once a drag leaves the square, the colour stops updating
            // and the event falls through to the screen.
            if (mouseX >= paletteX && mouseX < paletteX + paletteWidth &&
                mouseY >= paletteY && mouseY < paletteY + paletteHeight) {
                
                float h = (float)(mouseX - paletteX) / paletteWidth;
                float b = 1.0f - (float)(mouseY - paletteY) / paletteHeight;
                
                selectedColor = Color.HSBtoRGB(h, 1.0f, b);
                return true;
            }
        }
        return super.method_25403(click, offsetX, offsetY);
    }
    
    @Override
    public boolean method_25406(class_11909 click) {
        return super.method_25406(click);
    }
    
    /**
     * RGBtoHSB ignores alpha and, given a null array, allocates a new one on each call. Index 0 of
     * the result is hue.
     */
    private float getHue(int color) {
        float[] hsv = Color.RGBtoHSB(
            (color >> 16) & 0xFF,
            (color >> 8) & 0xFF,
            color & 0xFF,
            null
        );
        return hsv[0];
    }
    
    private float getBrightness(int color) {
        float[] hsv = Color.RGBtoHSB(
            (color >> 16) & 0xFF,
            (color >> 8) & 0xFF,
            color & 0xFF,
            null
        );
        // Index 2 is brightness, which is the largest channel divided by 255.
        return hsv[2];
    }
}
