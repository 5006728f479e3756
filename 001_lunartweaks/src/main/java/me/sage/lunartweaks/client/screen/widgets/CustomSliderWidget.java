/*
 * An abstract slider that keeps a value in 0..1 and draws a textured track, a handle placed by
 * that value and a centered label. Mouse clicks and drags map the pointer's X to an absolute
 * value. Keyboard focus can enter an adjust mode, held in sliderFocused, where left and right step
 * the value. Every change goes through setValue, which clamps, calls applyValue only on a real
 * change and then always calls updateMessage. Subclasses supply both hooks and may write the
 * protected value directly, which bypasses clamping.
 */
package me.sage.lunartweaks.client.screen.widgets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1144;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_5250;
import net.minecraft.class_6381;
import net.minecraft.class_6382;
import net.minecraft.class_8015;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public abstract class CustomSliderWidget extends class_339 {
    private static final class_2960 TEXTURE = class_2960.method_60655(
            "lunartweaks",
            "textures/gui/widgets/slider/slider.png"
    );

    private static final class_2960 HIGHLIGHTED_TEXTURE = class_2960.method_60655(
            "lunartweaks",
            "textures/gui/widgets/slider/slider_highlighted.png"
    );

    private static final class_2960 HANDLE_TEXTURE = class_2960.method_60655(
            "lunartweaks",
            "textures/gui/widgets/slider/slider_handle.png"
    );
    private static final class_2960 HANDLE_HIGHLIGHTED_TEXTURE = class_2960.method_60655(
            "lunartweaks",
            "textures/gui/widgets/slider/slider_handle_highlighted.png"
    );

    /**
     * The handle is drawn at this fixed size whatever the widget height, and its width is
     * subtracted from the travel so the handle stays inside the track.
     */
    protected static final int HANDLE_WIDTH = 5;
    protected static final int HANDLE_HEIGHT = 11;

    /**
     * Expected to be in 0..1; the constructor stores it unclamped and calls neither applyValue nor
     * updateMessage.
     */
    protected double value;
    /**
     * True while in keyboard-adjust mode, and cleared whenever focus is lost.
     */
    private boolean sliderFocused;

    public CustomSliderWidget(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.value = value;
    }

    /**
     * The track highlights while method_25370() holds but not in adjust mode; in adjust mode the
     * handle highlight, also shown when field_22762 is true, takes over.
     */
    private class_2960 getTexture() {
        return this.method_25370() && !this.sliderFocused
                ? HIGHLIGHTED_TEXTURE
                : TEXTURE;
    }

    private class_2960 getHandleTexture() {
        return !this.field_22762 && !this.sliderFocused
                ? HANDLE_TEXTURE
                : HANDLE_HIGHLIGHTED_TEXTURE;
    }

    @Override
    protected class_5250 method_25360() {
        return class_2561.method_43469("gui.narrate.slider", this.method_25369());
    }

    @Override
    public void method_47399(class_6382 builder) {
        // The title is always narrated; the usage hint is added only when field_22763 is true and
        // depends on method_25370().
        builder.method_37034(
                class_6381.field_33788,
                this.method_25360()
        );

        if (this.field_22763) {
            builder.method_37034(
                    class_6381.field_33791,
                    this.method_25370()
                            ? class_2561.method_43471("narration.slider.usage.focused")
                            : class_2561.method_43471("narration.slider.usage.hovered")
            );
        }
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_310 mc = class_310.method_1551();

        // Background
        context.method_25290(
                class_10799.field_56883,
                this.getTexture(),
                this.method_46426(),
                this.method_46427(),
                0f, 0f,
                this.field_22758,
                this.field_22759,
                this.field_22758,
                this.field_22759
        );

        // Handle
        int handleX = this.method_46426()
                + (int) (this.value * (this.field_22758 - HANDLE_WIDTH));
        // With width 105 and value 0.5, the handle sits 50 px in. With height 20 it sits (20 - 11)
        // / 2 = 4 px down, since integer division rounds down.
        int handleY = this.method_46427()
                + (this.field_22759 - HANDLE_HEIGHT) / 2;

        context.method_25290(
                class_10799.field_56883,
                this.getHandleTexture(),
                handleX,
                handleY,
                0f, 0f,
                HANDLE_WIDTH, HANDLE_HEIGHT,
                HANDLE_WIDTH, HANDLE_HEIGHT
        );

        int text = this.field_22763 ? 0xFFFFFF : 0xA0A0A0;

        // The label is centered in the box drawTextWithMargin builds, inset 2 px on each side,
        // with field_22765 packed into the alpha byte.
        this.drawTextWithMargin(
                (tx, x0, x1, y0, y1) ->
                        context.method_27534(
                                mc.field_1772,
                                tx,
                                (x0 + x1) / 2,
                                (y0 + y1) / 2,
                                text | class_3532.method_15386(this.field_22765 * 255.0F) << 24
                        ),
                this.method_25369()
        );
    }

    private void drawTextWithMargin(DrawnTextConsumer drawer, class_2561 text) {
        int x0 = this.method_46426() + 2;
        int x1 = this.method_46426() + this.field_22758 - 2;
        int y0 = this.method_46427();
        int y1 = this.method_46427() + this.field_22759;
        drawer.text(text, x0, x1, y0, y1);
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        this.setValueFromMouse(click.comp_4798());
    }

    @Override
    public void method_25365(boolean focused) {
        super.method_25365(focused);

        // super runs first so the base focus state is updated before adjust mode is decided.
        if (!focused) {
            this.sliderFocused = false;
        } else {
            class_8015 nav =
                    class_310.method_1551().method_48186();

            // Only these two kinds from method_48186() enter adjust mode; for any other kind,
            // gaining focus leaves sliderFocused as it was.
            if (nav == class_8015.field_41778 || nav == class_8015.field_41780) {
                this.sliderFocused = true;
            }
        }
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();

        // Enter and Space always toggle adjust mode and are consumed, both entering and leaving
        // it.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_SPACE) {
            this.sliderFocused = !this.sliderFocused;
            return true;
        }

        if (this.sliderFocused) {
            // Left lowers and right raises the value by one pixel of handle travel, 1 /
            // (width - HANDLE_WIDTH); at width 105 that is 0.01 per press.
            if (key == GLFW.GLFW_KEY_LEFT) {
                this.setValue(this.value - 1d / (this.field_22758 - HANDLE_WIDTH));
                return true;
            }
            if (key == GLFW.GLFW_KEY_RIGHT) {
                this.setValue(this.value + 1d / (this.field_22758 - HANDLE_WIDTH));
                return true;
            }
        }

        // Any key not consumed above, including left and right outside keyboard-adjust mode, goes
        // to super.
        return super.method_25404(input);
    }

    private void setValueFromMouse(double mouseX) {
        // (mouseX - (x + 4)) / (width - 5): with x 0 and width 105, mouseX 54 gives 0.5. Pointers
        // past either end give values outside 0..1, which setValue clamps.
        this.setValue((mouseX - (this.method_46426() + 4)) / (this.field_22758 - HANDLE_WIDTH));
    }

    private void setValue(double newValue) {
        double old = this.value;
        // The value is stored before applyValue runs, so subclasses read the new value there.
        this.value = class_3532.method_15350(newValue, 0.0, 1.0);
        if (old != this.value) {
            this.applyValue();
        }

        // Runs even when nothing changed, for example when left is pressed at 0.
        this.updateMessage();
    }

    @Override
    protected void method_25349(class_11909 click, double offsetX, double offsetY) {
        // Dragging uses the same absolute mapping as a click, so the handle follows the pointer.
        this.setValueFromMouse(click.comp_4798());
    }

    @Override
    public void method_25354(class_1144 soundManager) {
    }

    @Override
    public void method_25357(class_11909 click) {
        // The base method_25354 gets the client's sound manager from method_1483() here, so it
        // runs on release.
        super.method_25354(
                class_310.method_1551().method_1483()
        );
    }

    /**
     * Called at the end of every setValue, whether or not the value changed.
     */
    protected abstract void updateMessage();

    /**
     * Called only when setValue changed the clamped value.
     */
    protected abstract void applyValue();

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface DrawnTextConsumer {
        void text(class_2561 text, int x0, int x1, int y0, int y1);
    }
}
