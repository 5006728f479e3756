/*
 * Shows a fixed-size settings panel for the F3 fix feature and writes every change straight into
 * `LunartweaksClient.CONFIG.f3fix_section`. Each toggle flips one config flag and then re-runs
 * `method_25426` so the button labels show the new state. The custom format text field pushes each
 * edit into the config through its changed listener. Both the "<" and "Apply" buttons just reopen
 * the parent screen. The render method repeats the same panel arithmetic as `method_25426` and
 * draws the panel, the field label and a wrapped tooltip over the widgets.
 */
package me.sage.lunartweaks.client.screen.settings;

import java.util.List;

import me.sage.lunartweaks.client.LWConfig;
import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.render.GuiUtils;
import me.sage.lunartweaks.client.screen.widgets.CustomButtonWidget;
import me.sage.lunartweaks.client.screen.widgets.CustomTextFieldWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public class F3FixScreen extends class_437 {
    /**
     * Shared by every label built through `styled`, so all text uses the mod's custom regular font
     * instead of the default one.
     */
    private static final class_2583 CUSTOM_STYLE = class_2583.field_24360.method_27704(LunartweaksClient.CUSTOM_FONT_REGULAR);
    private final class_437 parent;
    private CustomTextFieldWidget customFormatField;

    public F3FixScreen(class_437 parent) {
        super(class_2561.method_30163("F3 Fix Settings"));
        this.parent = parent;
    }

    /**
     * Wraps a literal string in the custom-font style. The tooltip and the field's own message are
     * built without it, so they keep the default style.
     */
    private class_2561 styled(String text) {
        return class_2561.method_43470(text).method_10862(CUSTOM_STYLE);
    }

    @Override
    protected void method_25426() {
        // Clears the widgets added earlier before adding new ones, because the toggle callbacks
        // call this method again. Without this step, each click would stack another full set of
        // buttons.
        this.method_37067();
        LWConfig.F3fix_section config = LunartweaksClient.CONFIG.f3fix_section;
        int panelWidth = 260;
        int panelHeight = 200;
        // Centres a 260x200 panel on the screen. For example, a 400x300 screen gives bgX 70 and
        // baseY 50, and the "<" button sits at (80, 60).
        int bgX = this.field_22789 / 2 - panelWidth / 2;
        int baseY = this.field_22790 / 2 - panelHeight / 2;

        this.method_37063(new CustomButtonWidget(
                bgX + 10, baseY + 10, 40, 20,
                styled("<"),
                b -> class_310.method_1551().method_1507(parent)
        ));

        int currentY = baseY + 45;

        // Each toggle is 200 wide at width/2 - 100, so it is centred. The rows fall at baseY + 45,
        // + 70 and + 95, 25 pixels apart.
        this.method_37063(new CustomButtonWidget(
                this.field_22789 / 2 - 100,
                currentY,
                200,
                20,
                styled("F3 Fix: " + (config.F3FixEnabled() ? "ON" : "OFF")),
                b -> {
                    config.F3FixEnabled(!config.F3FixEnabled());
                    method_25426();
                }
        ));
        currentY += 25;

        this.method_37063(new CustomButtonWidget(
                this.field_22789 / 2 - 100,
                currentY,
                200,
                20,
                styled("Float Numbers: " + (config.FloatNumbers() ? "ON" : "OFF")),
                b -> {
                    config.FloatNumbers(!config.FloatNumbers());
                    method_25426();
                }
        ));
        currentY += 25;

        this.method_37063(new CustomButtonWidget(
                this.field_22789 / 2 - 100,
                currentY,
                200,
                20,
                styled("Include Direction: " + (config.DirectionIncluded() ? "ON" : "OFF")),
                b -> {
                    config.DirectionIncluded(!config.DirectionIncluded());
                    method_25426();
                }
        ));
        // The larger 40-pixel step leaves room for the "Custom Format String:" label, which the
        // render method draws 12 pixels above the field.
        currentY += 40;

        this.customFormatField = new CustomTextFieldWidget(
                this.field_22793,
                this.field_22789 / 2 - 100,
                currentY,
                200,
                20,
                class_2561.method_30163("Custom Format")
        );

        // The length limit is set before the stored config text is loaded. The listener is
        // attached after `setText`, so loading the current value does not write it back to the
        // config.
        this.customFormatField.setMaxLength(128);
        this.customFormatField.setText(config.CustomizableF3C());
        this.customFormatField.setChangedListener(config::CustomizableF3C);
        // Rendered manually in method_25394, so only registered for input
        this.method_25429(this.customFormatField);

        currentY += 35;

        // Sits at baseY + 170, so it ends 10 pixels above the 200-high panel's bottom edge. No
        // save happens here, because the toggles and the text listener have already written to the
        // config.
        this.method_37063(new CustomButtonWidget(
                this.field_22789 / 2 - 50,
                currentY,
                100,
                20,
                styled("Apply"),
                b -> class_310.method_1551().method_1507(parent)
        ));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Must match the geometry in `method_25426`, or the painted panel would drift away from
        // the buttons placed there.
        int panelWidth = 260;
        int panelHeight = 200;
        int bgX = this.field_22789 / 2 - panelWidth / 2;
        int baseY = this.field_22790 / 2 - panelHeight / 2;

        GuiUtils.drawRoundedRect(context, bgX, baseY, panelWidth, panelHeight, 10, 0xEE111111);
        GuiUtils.drawRoundedBorder(context, bgX, baseY, panelWidth, panelHeight, 10, 0xFF444444);
        context.method_27534(this.field_22793, styled("F3 Fix Configuration"), this.field_22789 / 2, baseY + 15, 0xFFFFFFFF);

        context.method_51439(
                this.field_22793,
                styled("Custom Format String:"),
                this.field_22789 / 2 - 100,
                this.customFormatField.method_46427() - 12,
                0xFFAAAAAA,
                false
        );

        // The text field is drawn by hand before the superclass draws the registered buttons, all
        // on top of the panel drawn above.
        this.customFormatField.method_25394(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        // The tooltip is drawn last so it overlaps the field and any buttons underneath it.
        if (this.customFormatField.method_25405(mouseX, mouseY)) {
            renderCustomTooltip(
                    context,
                    class_2561.method_43471("text.config.lunartweaks.option.f3fix_section.CustomizableF3C.tooltip"),
                    mouseX,
                    mouseY
            );
        }
    }

    private void renderCustomTooltip(class_332 context, class_2561 text, int mouseX, int mouseY) {
        // Wraps the tooltip at 180 pixels. The box width is the width of the widest wrapped line.
        List<class_5481> lines = this.field_22793.method_1728(text, 180);
        int tooltipWidth = 0;
        for (class_5481 line : lines)
            tooltipWidth = Math.max(tooltipWidth, this.field_22793.method_30880(line));

        // The box is placed right of the cursor and raised by 10 pixels plus 10 per line. If it
        // would cross the right screen edge, it flips to the left. For example, with a 400-wide
        // screen, mouseX 300 and a 150-wide tooltip, 310 + 150 > 400, so x becomes 140.
        int x = mouseX + 10;
        int y = mouseY - 10 - lines.size() * 10;
        if (x + tooltipWidth > this.field_22789)
            x = mouseX - tooltipWidth - 10;

        context.method_51448().pushMatrix();
        context.method_51448().translate(0.0F, 0F);
        // The background is padded 4 pixels on every side and is lines*10 + 6 tall. For two lines
        // at mouseY 100, y is 70 and the box spans y 66 to 92.
        GuiUtils.drawRoundedRect(
                context,
                x - 4,
                y - 4,
                tooltipWidth + 8,
                lines.size() * 10 + 6,
                5,
                0xF0000000
        );

        GuiUtils.drawRoundedBorder(
                context,
                x - 4,
                y - 4,
                tooltipWidth + 8,
                lines.size() * 10 + 6,
                5,
                0xFF555555
        );

        int lineY = y;
        for (class_5481 line : lines) {
            context.method_51430(
                    this.field_22793,
                    line,
                    x,
                    lineY,
                    0xFFFFFFFF,
                    false
            );
            lineY += 10;
        }

        context.method_51448().popMatrix();
    }
}
