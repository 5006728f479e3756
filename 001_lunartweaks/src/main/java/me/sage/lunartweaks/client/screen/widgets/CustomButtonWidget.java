/*
 * Draws a button from one of three rounded textures, chosen from field_22763 and method_25367(),
 * and centers its message on top. Presses go to a PressAction supplied by the caller. The only
 * state is the fixed texture set and that callback. The button adds nothing to narration.
 */
package me.sage.lunartweaks.client.screen.widgets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11907;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4264;
import net.minecraft.class_6382;
import net.minecraft.class_8666;

@Environment(EnvType.CLIENT)
public class CustomButtonWidget extends class_4264 {
    /**
     * method_52729 below picks one of these three paths from the two flags it is given.
     */
    private static final class_8666 CUSTOM_TEXTURES = new class_8666(
            class_2960.method_60655("lunartweaks", "textures/gui/widgets/buttons/rounded_button.png"),
            class_2960.method_60655("lunartweaks", "textures/gui/widgets/buttons/rounded_button_disabled.png"),
            class_2960.method_60655("lunartweaks", "textures/gui/widgets/buttons/rounded_button_highlighted.png")
    );
    private final PressAction onPress;

    public CustomButtonWidget(int x, int y, int width, int height, class_2561 message, PressAction onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void method_25306(class_11907 input) {
        // The widget passes itself, so one PressAction can be shared by several buttons and still
        // tell them apart.
        this.onPress.onPress(this);
    }


    @Override
    protected void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        class_310 mc = class_310.method_1551();

        class_2960 texture = CUSTOM_TEXTURES.method_52729(
                this.field_22763,
                this.method_25367()
        );

        // Texture size and drawn size are both the widget size, so the whole image is scaled once
        // over the widget rather than cropped or tiled.
        context.method_25290(
                class_10799.field_56883,
                texture,
                this.method_46426(), this.method_46427(),
                0.0f, 0.0f,
                this.method_25368(), this.method_25364(),
                this.method_25368(), this.method_25364()
        );

        // The text is dimmed whenever field_22763 is false.
        int c = this.field_22763 ? 0xFFFFFF : 0xA0A0A0;
        // field_22765 scaled by 255 goes into the top byte; at 1.0 that ORs 0xFF000000 onto the
        // text color.
        int alphaColor  = c | class_3532.method_15386(this.field_22765 * 255.0F) << 24;
        int textX = this.method_46426() + this.method_25368() / 2;
        // textX is the horizontal midpoint, and textY centers the font height vertically: with
        // height 20 and a field_2000 of 8, the text starts 6 px below the top.
        int textY = this.method_46427() + (this.method_25364() - mc.field_1772.field_2000) / 2;

        context.method_27534(mc.field_1772, this.method_25369(), textX, textY, alphaColor);
    }

    @Override
    protected void method_47399(class_6382 builder) {}

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface PressAction {
        void onPress(CustomButtonWidget button);
    }
}
