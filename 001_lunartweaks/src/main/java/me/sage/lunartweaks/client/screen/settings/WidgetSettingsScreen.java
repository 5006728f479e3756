/*
 * Edits one `HudWidget`'s appearance in a centred panel whose height grows with the widget's extra
 * settings and with an open colour picker. Each button or slider writes straight to the widget's
 * fields or to a setting's setter, calls `HudManager.syncWidgetToMap`, and then rebuilds through
 * `method_25426`. Colour swatches are not widgets. They are painted in `method_25394` and
 * hit-tested in `method_25402` with the same row arithmetic, and clicking one picks which colour
 * the picker edits and rebuilds the screen. Closing saves positions through `HudManager` and
 * returns to the parent.
 */
package me.sage.lunartweaks.client.screen.settings;

import java.util.List;

import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.render.GuiUtils;
import me.sage.lunartweaks.client.render.hud.HudManager;
import me.sage.lunartweaks.client.render.hud.HudWidget;
import me.sage.lunartweaks.client.screen.widgets.CustomButtonWidget;
import me.sage.lunartweaks.client.screen.widgets.CustomSliderWidget;
import me.sage.lunartweaks.client.screen.widgets.HudColorPickerWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class WidgetSettingsScreen extends class_437 {
    private final HudWidget widget;
    private final class_437 parent;
    private static final class_2583 CUSTOM_STYLE = class_2583.field_24360.method_27704(LunartweaksClient.CUSTOM_FONT_REGULAR);

    /**
     * These three fields and `activeCustomColorSetting` name the single colour the picker edits.
     * The click handler sets one target and clears the other two each time. `showingPicker` also
     * adds 110 to the panel height.
     */
    private boolean showingPicker = false;
    private boolean pickingBorder = false;
    private boolean pickingMain = false;
    private HudWidget.WidgetSetting activeCustomColorSetting = null;
    /**
     * Computed in `method_25426` and read by render and click handling, so both depend on init
     * having run at least once.
     */
    private int dynamicPanelHeight = 240;

    public WidgetSettingsScreen(HudWidget widget, class_437 parent) {
        super(class_2561.method_30163("Settings"));
        this.widget = widget;
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        // The Back button also routes through here, so leaving by Back saves positions as well.
        HudManager.savePositions();
        if (field_22787 != null)
            field_22787.method_1507(parent);
    }

    private class_2561 styled(String text) {
        return class_2561.method_43470(text).method_10862(CUSTOM_STYLE);
    }

    @Override
    protected void method_25426() {
        this.method_37067();
        List<HudWidget.WidgetSetting> extra = widget.getExtraSettings();

        // The base is 235 plus 25 per extra setting. For example, two extras give 285, or 395
        // while the picker is open.
        dynamicPanelHeight = 140 + (extra.size() * 25) + 60 + 35;
        if (showingPicker)
            dynamicPanelHeight += 110;

        int panelWidth = 220;
        int bgX = this.field_22789 / 2 - panelWidth / 2;
        int bgY = this.field_22790 / 2 - dynamicPanelHeight / 2;

        int x = bgX + 10;
        // The first row holds two 95-wide buttons with a 10-pixel gap, filling the same 200 pixels
        // as the later full-width rows.
        int currentY = bgY + 35;

        this.method_37063(new CustomButtonWidget(
                x,
                currentY,
                95,
                20,
                styled("BG: " + (widget.backgroundEnabled ? "ON" : "OFF")),
                b -> {
                    // Each built-in toggle flips its field, marks the widget dirty, syncs it to
                    // the manager's map, and rebuilds the screen so the label changes.
                    widget.backgroundEnabled = !widget.backgroundEnabled;
                    widget.dirty = true;
                    HudManager.syncWidgetToMap(widget);
                    method_25426();
                }
        ));

        this.method_37063(new CustomButtonWidget(
                x + 105,
                currentY,
                95,
                20,
                styled("Border: " + (widget.borderEnabled ? "ON" : "OFF")),
                b -> {
                    widget.borderEnabled = !widget.borderEnabled;
                    widget.dirty = true;
                    HudManager.syncWidgetToMap(widget);
                    method_25426();
                }
        ));

        currentY += 25;

        // Slider value 0..1 maps to a scale of 0.5..2.0
        this.method_37063(new CustomSliderWidget(
                x,
                currentY,
                200,
                20,
                styled("Scale"),
                (widget.scale - 0.5F) / 1.5F
        ) {
            @Override
            protected void updateMessage() {
                this.method_25355(WidgetSettingsScreen.this.styled("Scale: " + String.format("%.2f", widget.scale)));
            }

            @Override
            protected void applyValue() {
                // The inverse of the constructor's (scale - 0.5) / 1.5. A slider value of 0.5
                // gives scale 1.25, and 1.0 gives 2.0.
                widget.scale = 0.5F + ((float) this.value * 1.5F);
                widget.dirty = true;
                HudManager.syncWidgetToMap(widget);
            }
        });

        currentY += 25;

        this.method_37063(new CustomButtonWidget(
                x,
                currentY,
                200,
                20,
                styled("Title: " + (widget.titleEnabled ? "ON" : "OFF")),
                b -> {
                    widget.titleEnabled = !widget.titleEnabled;
                    widget.dirty = true;
                    HudManager.syncWidgetToMap(widget);
                    method_25426();
                }
        ));

        currentY += 25;

        this.method_37063(new CustomButtonWidget(
                x,
                currentY,
                200,
                20,
                styled("Editor: " + (widget.editorPreview ? "ON" : "OFF")),
                b -> {
                    widget.editorPreview = !widget.editorPreview;
                    HudManager.syncWidgetToMap(widget);
                    method_25426();
                }
        ));

        // Each extra setting takes one 25-pixel row in the order `getExtraSettings` returns. The
        // getter values are cast to Boolean or Integer according to `type`.
        for (HudWidget.WidgetSetting s : extra) {
            if (s.type == HudWidget.SettingType.BOOLEAN) {
                currentY += 25;
                this.method_37063(new CustomButtonWidget(
                        x,
                        currentY,
                        200,
                        20,
                        styled(s.label + ": " + (((Boolean) s.getter.get()) ? "ON" : "OFF")),
                        b -> {
                            s.setter.accept(!((Boolean) s.getter.get()));
                            HudManager.syncWidgetToMap(widget);
                            method_25426();
                        }
                ));
            } else if (s.type == HudWidget.SettingType.MODE) {
                currentY += 25;
                this.method_37063(new CustomButtonWidget(
                        x,
                        currentY,
                        200,
                        20,
                        styled(s.label + ": " + s.modes[(Integer) s.getter.get()]),
                        b -> {
                            int cur = (Integer) s.getter.get();
                            // Wraps round to the first mode. With three modes, index 2 goes to 0.
                            int next = (cur + 1) % s.modes.length;
                            s.setter.accept(next);
                            HudManager.syncWidgetToMap(widget);
                            method_25426();
                        }
                ));
            } else if (s.type == HudWidget.SettingType.COLOR) {
                // Colour settings get no widget here, only a reserved row. Their swatch is painted
                // and clicked by hand.
                currentY += 25;
            }
        }

        if (showingPicker) {
            // Puts the 100-tall picker 145 above the panel bottom, which leaves room under it for
            // the Back button at bottom - 25. With no extras, that is bgY + 200.
            int pickerY = bgY + dynamicPanelHeight - 145;
            int initialColor = 0xFFFFFFFF;
            // A custom setting takes priority over border, and border over title colour. White is
            // only the fallback when no target is set.
            if (activeCustomColorSetting != null)
                initialColor = (Integer) activeCustomColorSetting.getter.get();
            else if (pickingBorder)
                initialColor = widget.borderColor;
            else if (pickingMain)
                initialColor = widget.textColor;

            this.method_37063(new HudColorPickerWidget(
                    x,
                    pickerY,
                    200,
                    100,
                    initialColor,
                    c -> {
                        // Uses the same priority as the initial colour, so the picker always
                        // writes to the swatch that opened it.
                        if (activeCustomColorSetting != null)
                            activeCustomColorSetting.setter.accept(c);
                        else if (pickingBorder)
                            widget.borderColor = c;
                        else if (pickingMain)
                            widget.textColor = c;

                        HudManager.syncWidgetToMap(widget);
                    }
            ));
        }

        // Anchored to the panel's bottom edge, so it moves down when extras or the picker make the
        // panel taller.
        this.method_37063(new CustomButtonWidget(
                this.field_22789 / 2 - 50,
                bgY + dynamicPanelHeight - 25,
                100,
                20,
                styled("Back"),
                b -> method_25419()
        ));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dims the whole screen before the opaque panel is drawn on top.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x99000000);
        int panelWidth = 220;
        int bgX = this.field_22789 / 2 - panelWidth / 2;
        int bgY = this.field_22790 / 2 - dynamicPanelHeight / 2;

        GuiUtils.drawRoundedRect(
                context,
                bgX,
                bgY,
                panelWidth,
                dynamicPanelHeight,
                10,
                0xFF111111
        );

        GuiUtils.drawRoundedBorder(
                context,
                bgX,
                bgY,
                panelWidth,
                dynamicPanelHeight,
                10,
                0xFF333333
        );

        context.method_27534(this.field_22793, styled(widget.title), this.field_22789 / 2, bgY + 12, 0xFFFFFFFF);
        context.method_25294(bgX + 15, bgY + 28, bgX + panelWidth - 15, bgY + 29, 0xFF444444);

        // Swatch rows start at bgY + 140, and `method_25402` repeats this exact sum. Any change to
        // the row layout has to be made in both places.
        int currentY = bgY + 35 + 105;
        for (HudWidget.WidgetSetting s : widget.getExtraSettings()) {
            if (s.type == HudWidget.SettingType.COLOR) {
                context.method_51439(this.field_22793, styled(s.label + ":"), bgX + 25, currentY + 6, 0xFFBBBBBB, false);

                int color = (Integer) s.getter.get();
                // Forcing the top byte to 0xFF makes the swatch opaque even when the stored colour
                // has zero alpha.
                GuiUtils.drawRoundedRect(
                        context,
                        bgX + 150,
                        currentY,
                        50,
                        20,
                        4,
                        color | 0xFF000000
                );

                // A yellow outline marks the swatch that the open picker is editing. Comparing by
                // reference means only this exact setting object is matched.
                if (showingPicker && activeCustomColorSetting == s)
                    GuiUtils.drawRoundedBorder(context, bgX + 150, currentY, 50, 20, 4, 0xFFFFFF00);
            }
            // Advances for every extra setting, not only colours, so the swatches line up with the
            // rows reserved in `method_25426`.
            currentY += 25;
        }

        // The title and border colour swatches always follow the extra settings, in this order,
        // one row apart.
        context.method_51439(this.field_22793, styled("Title Color:"), bgX + 25, currentY + 6, 0xFFBBBBBB, false);
        GuiUtils.drawRoundedRect(context, bgX + 150, currentY, 50, 20, 4, widget.textColor | 0xFF000000);

        if (showingPicker && pickingMain)
            GuiUtils.drawRoundedBorder(context, bgX + 150, currentY, 50, 20, 4, 0xFFFFFF00);

        currentY += 25;
        context.method_51439(this.field_22793, styled("Border Color:"), bgX + 25, currentY + 6, 0xFFBBBBBB, false);
        GuiUtils.drawRoundedRect(context, bgX + 150, currentY, 50, 20, 4, widget.borderColor | 0xFF000000);

        if (showingPicker && pickingBorder)
            GuiUtils.drawRoundedBorder(context, bgX + 150, currentY, 50, 20, 4, 0xFFFFFF00);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int mouseX = (int) click.comp_4798();
        int mouseY = (int) click.comp_4799();
        // The 110 is half of the 220 panel width, so this matches `bgX` in the render method.
        int bgX = this.field_22789 / 2 - 110;
        int bgY = this.field_22790 / 2 - dynamicPanelHeight / 2;

        int currentY = bgY + 35 + 105;
        for (HudWidget.WidgetSetting s : widget.getExtraSettings()) {
            if (s.type == HudWidget.SettingType.COLOR) {
                // The hit box is the swatch's 50x20 rectangle at bgX + 150, with both edges
                // inclusive. A hit clears the other targets, opens the picker, rebuilds the screen
                // and consumes the click.
                if (mouseX >= bgX + 150 && mouseX <= bgX + 200 && mouseY >= currentY && mouseY <= currentY + 20) {
                    activeCustomColorSetting = s;
                    pickingMain = false;
                    pickingBorder = false;
                    showingPicker = true;
                    method_25426();
                    return true;
                }
            }
            currentY += 25;
        }

        if (mouseX >= bgX + 150 && mouseX <= bgX + 200 && mouseY >= currentY && mouseY <= currentY + 20) {
            pickingMain = true;
            pickingBorder = false;
            activeCustomColorSetting = null;
            showingPicker = true;
            method_25426();
            return true;
        }

        currentY += 25;
        if (mouseX >= bgX + 150 && mouseX <= bgX + 200 && mouseY >= currentY && mouseY <= currentY + 20) {
            pickingBorder = true;
            pickingMain = false;
            activeCustomColorSetting = null;
            showingPicker = true;
            method_25426();
            return true;
        }

        // Clicks that miss every swatch go to the regular widgets, including the picker and the
        // Back button.
        return super.method_25402(click, doubled);
    }
}
