/*
 * A clickable logo tile: a black rounded rectangle with a border and the logo stretched over the
 * whole widget. While method_49606() is true it adds a translucent white overlay, a white border
 * and the message drawn at the pointer. method_25348 runs the Runnable given at construction.
 */
package me.sage.lunartweaks.client.screen.widgets;

import me.sage.lunartweaks.client.render.GuiUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class LTLogoButton extends class_339 {

    private static final class_2960 LOGO =
            class_2960.method_60655("lunartweaks", "textures/main/logo_nobg.png");

    private final Runnable onClick;

    public LTLogoButton(
            int x,
            int y,
            int width,
            int height,
            class_2561 message,
            Runnable onClick
    ) {
        super(x, y, width, height, message);

        this.onClick = onClick;
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();


        // Painted first so the overlay, border and logo land on top. Radius 5 is shared by every
        // rounded call here so the outlines match.
        GuiUtils.drawRoundedRect(
                guiGraphics,
                x, y,
                field_22758,
                field_22759,
                5,
                0xFF000000
        );

        // Rounded hover BG

        if (method_49606()) {
            // Alpha 0x30 lets the black base show through, lightening it rather than hiding it.
            GuiUtils.drawRoundedRect(
                    guiGraphics,
                    x, y,
                    field_22758,
                    field_22759,
                    5,
                    0x30FFFFFF
            );

            // Rounded hard border
            GuiUtils.drawRoundedBorder(
                    guiGraphics,
                    x, y,
                    field_22758,
                    field_22759,
                    5,
                    0xFFFFFFFF
            );
        } else {
            // Normal border
            GuiUtils.drawRoundedBorder(
                    guiGraphics,
                    x, y,
                    field_22758,
                    field_22759,
                    5,
                    0xFF444444
            );
        }

        // Draw logo
        guiGraphics.method_25290(
                class_10799.field_56883,
                LOGO,
                x,
                y,
                0,
                0,
                field_22758,
                field_22759,
                field_22758,
                field_22759
        );

        if (method_49606()) {
            // Drawn last so the text sits above the logo; it follows mouseX and mouseY, not the
            // widget position.
            guiGraphics.method_51438(
                    class_310.method_1551().field_1772,
                    this.method_25369(),
                    mouseX,
                    mouseY
            );
        }
    }

    @Override
    public void method_25348(class_11909 input, boolean doubled) {
        // Ignores the click details and the doubled flag; each call runs the action once.
        onClick.run();
    }

    @Override
    protected void method_47399(class_6382 builder) {
        // Delegates to method_37021 instead of leaving narration empty like the other widgets
        // here.
        this.method_37021(builder);
    }
}
