/*
 * Edits the crosshair settings and previews the result on a panel that grows and shrinks with an
 * animation. method_25426 rebuilds every widget from the current config. Each toggle, shape
 * change, preset and colour-chip click changes a value and then calls it again. The Advanced
 * section is never added or removed on open or close; each frame, method_25394 moves the progress
 * value toward the target, repositions Reset and Apply, and fades the advanced widgets in or out
 * in a staggered order. The two colour chips are drawn shapes, not widgets, so mouse clicks are
 * checked against rectangles that must match the drawing code.
 */
package me.sage.lunartweaks.client.screen.settings;

import java.util.ArrayList;
import java.util.List;

import me.sage.lunartweaks.client.LWConfig;
import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.MyConfigModel;
import me.sage.lunartweaks.client.render.CrosshairRender;
import me.sage.lunartweaks.client.render.GuiUtils;
import me.sage.lunartweaks.client.render.hud.HudManager;
import me.sage.lunartweaks.client.screen.widgets.CustomButtonWidget;
import me.sage.lunartweaks.client.screen.widgets.CustomSliderWidget;
import me.sage.lunartweaks.client.screen.widgets.DrawCrosshair;
import me.sage.lunartweaks.client.screen.widgets.HudColorPickerWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class CustomCrosshairScreen extends class_437 {
    private static final class_2583 CUSTOM_STYLE = class_2583.field_24360.method_27704(LunartweaksClient.CUSTOM_FONT_REGULAR);

    private final class_437 parent;
    private DrawCrosshair crosshairWidget;

    private boolean extraOptionsOpen = false;
    /**
     * Animated value between 0 (collapsed) and 1 (expanded). It lags behind extraOptionsOpen and
     * drives the panel height, the button positions and the fading of the widgets.
     */
    private float expansionProgress = 0.0f;
    /**
     * Holds every widget that belongs to the collapsible section, so the render loop can fade
     * them. Cleared on each rebuild, because the widgets are recreated.
     */
    private final List<class_339> advancedWidgets = new ArrayList<>();

    private CustomButtonWidget resetBtn;
    private CustomButtonWidget applyBtn;

    /**
     * 0 means no picker is open, 1 means the crosshair colour picker and 2 means the cooldown
     * colour picker. It decides which colour the picker edits and adds 120 pixels to the panel.
     */
    private int activePicker = 0;

    private int dynamicPanelHeight = 280;
    private int cdChipY = 0;

    private int memoDrawColor = 0xFFFFFFFF;
    /**
     * Static, so its value stays shared across instances of this screen. The constructor
     * overwrites it from config each time one is opened.
     */
    private static int memoCooldownColor = 0xFFFFFFFF;

    public CustomCrosshairScreen(class_437 parent) {
        super(class_2561.method_30163("Custom Crosshair Menu"));
        this.parent = parent;
        this.memoDrawColor = CrosshairRender.getMainColor();
        String hex = LunartweaksClient.CONFIG.crosshair_section.CrosshairCooldownHexInt();
        try {
            // Parses through long and forces full alpha. For example, "1d0202" becomes 0xFF1D0202.
            // Text that cannot be parsed falls back to opaque white.
            memoCooldownColor = (int) Long.parseLong(hex, 16) | 0xFF000000;
        } catch (Exception e) { memoCooldownColor = 0xFFFFFFFF; }
    }

    private class_2561 styled(String text) { return class_2561.method_43470(text).method_10862(CUSTOM_STYLE); }

    @Override
    public void method_25419() {
        // Cleared on close, because method_25426 sets it to the grid widget while a CUSTOM shape
        // is selected.
        HudManager.activeCrosshairWidget = null;
        class_310.method_1551().method_1507(this.parent);
    }

    @Override
    protected void method_25426() {
        this.method_37067();
        this.advancedWidgets.clear();
        int bgX = this.field_22789 / 2 - 150;

        // Created at y 0. method_25394 moves both buttons to the bottom of the panel every frame.
        this.resetBtn = this.method_37063(new CustomButtonWidget(bgX + 20, 0, 125, 20, styled("Reset"), b -> resetCrosshair()));
        this.applyBtn = this.method_37063(new CustomButtonWidget(bgX + 155, 0, 125, 20, styled("Apply"), b -> applyChanges()));

        LWConfig.Crosshair_section config = LunartweaksClient.CONFIG.crosshair_section;
        boolean isCustom = config.cross_s() == MyConfigModel.Crosshair.Cross_s.CUSTOM;
        int maxPossibleHeight = 425;
        // Every layout value derives from this base. It assumes the tallest panel is 425 pixels,
        // so baseY = height / 2 - 212. It is recomputed the same way in render and in the click
        // handler.
        int baseY = this.field_22790 / 2 - (maxPossibleHeight / 2);

        this.method_37063(new CustomButtonWidget(bgX + 10, baseY + 10, 40, 20, styled("<"), b -> this.method_25419()));

        // The grid editor appears only for the CUSTOM shape. Cycling away from it on a rebuild
        // drops the widget, while the field keeps the old one so its cells can be carried over
        // later.
        if (isCustom) {
            try {
                // A rebuild (toggles, colour chips, resize) carries the unsaved cells over.
                DrawCrosshair previous = this.crosshairWidget;
                this.crosshairWidget = new DrawCrosshair(this.field_22789 / 2 - 30, baseY + 40);
                if (previous != null) this.crosshairWidget.loadFromGridJson(previous.getCellGridJson());
                this.crosshairWidget.setDrawColor(this.memoDrawColor);
                HudManager.activeCrosshairWidget = this.crosshairWidget;
                this.method_37063(this.crosshairWidget);
            } catch (Exception e) { System.err.println("[LUNARTWEAKS] Error loading custom crosshair: " + e.getMessage()); }
        }

        int startAdvY = baseY + 135;

        this.advancedWidgets.add(this.method_37063(new CustomButtonWidget(bgX + 20, startAdvY, 125, 20,
                styled("Enabled: " + (config.BetterCrosshairEnabled() ? "ON" : "OFF")), b -> {
            config.BetterCrosshairEnabled(!config.BetterCrosshairEnabled());
            this.method_25426();
        })));

        this.advancedWidgets.add(this.method_37063(new CustomButtonWidget(bgX + 155, startAdvY, 125, 20,
                styled("F5 Hide: " + (config.HideCrosshairOnF5() ? "ON" : "OFF")), b -> {
            config.HideCrosshairOnF5(!config.HideCrosshairOnF5());
            this.method_25426();
        })));

        this.advancedWidgets.add(this.method_37063(new CustomButtonWidget(bgX + 20, startAdvY + 25, 260, 20,
                styled("Shape: " + config.cross_s().name()), b -> {
            MyConfigModel.Crosshair.Cross_s[] vals = MyConfigModel.Crosshair.Cross_s.values();
            int nextIndex = (config.cross_s().ordinal() + 1) % vals.length;
            config.cross_s(vals[nextIndex]);
            this.method_25426();
        })));

        // Maps the size range 9 to 32 onto the range 0 to 1 for the slider. Size 9 gives 0 and
        // size 32 gives 1. applyValue reverses this, truncating value * 23 to an int before adding
        // 9.
        float progress = (config.crosshair_size() - 9.0f) / 23.0f;
        this.advancedWidgets.add(this.method_37063(new CustomSliderWidget(bgX + 20, startAdvY + 50, 225, 20, styled("Size"), progress) {
            @Override protected void applyValue() { config.crosshair_size(9 + (int)(this.value * 23)); }
            @Override protected void updateMessage() { this.method_25355(CustomCrosshairScreen.this.styled("Size: " + (9 + (int)(this.value * 23)))); }
        }));

        this.advancedWidgets.add(this.method_37063(new CustomButtonWidget(bgX + 250, startAdvY + 50, 30, 20, styled("15"), b -> {
            config.crosshair_size(15);
            this.method_25426();
        })));

        this.advancedWidgets.add(this.method_37063(new CustomButtonWidget(bgX + 20, startAdvY + 75, 260, 20,
                styled("Attack Cooldown: " + (config.ShowCrosshairCooldown() ? "ON" : "OFF")), b -> {
            config.ShowCrosshairCooldown(!config.ShowCrosshairCooldown());
            this.method_25426();
        })));

        this.cdChipY = startAdvY + 100;
        // Writes the preset both to config, as hex text, and to the in-memory colour, so the chip
        // updates without parsing the hex again.
        this.advancedWidgets.add(this.method_37063(new CustomButtonWidget(bgX + 255, cdChipY - 3, 30, 20, class_2561.method_30163("↺"), b -> {
            config.CrosshairCooldownHexInt("1d0202");
            memoCooldownColor = 0xFF1D0202;
            this.method_25426();
        })));

        // The picker is not added to advancedWidgets, so it does not fade with the section. It
        // shows whenever a chip is active.
        if (this.activePicker != 0) {
            int target = (this.activePicker == 1) ? memoDrawColor : memoCooldownColor;
            this.method_37063(new HudColorPickerWidget(bgX + 20, startAdvY + 130, 260, 100, target, color -> {
                if (this.activePicker == 1) {
                    // The picker's colour is forced to full alpha. For the cooldown colour, only
                    // the low 24 bits are stored as six lowercase hex digits, so 0x00FF8800 is
                    // stored as "ff8800".
                    memoDrawColor = color | 0xFF000000;
                    if (crosshairWidget != null) crosshairWidget.setDrawColor(memoDrawColor);
                } else {
                    memoCooldownColor = color | 0xFF000000;
                    config.CrosshairCooldownHexInt(String.format("%06x", color & 0xFFFFFF));
                }
            }));
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        float target = this.extraOptionsOpen ? 1.0f : 0.0f;
        // Moves a fraction of the remaining distance each frame (eased toward the target) and
        // snaps to the target once within 0.001, so the animation stops exactly at 0 or 1.
        this.expansionProgress = class_3532.method_16439(delta * 0.45f, this.expansionProgress, target);
        if (Math.abs(this.expansionProgress - target) < 0.001) this.expansionProgress = target;

        int bgX = this.field_22789 / 2 - 150;
        int maxPossibleHeight = 425;
        int baseY = this.field_22790 / 2 - (maxPossibleHeight / 2);

        int advHeight = 135;
        int pickerHeight = (this.activePicker != 0) ? 120 : 0;
        // The panel is 170 tall when collapsed, 305 when fully expanded, and 120 taller again
        // while a picker is open.
        this.dynamicPanelHeight = (int)(170 + (advHeight * expansionProgress) + pickerHeight);

        int currentBottomY = (int)(baseY + 145 + (advHeight * expansionProgress) + pickerHeight);

        if (this.resetBtn != null) this.resetBtn.method_46419(currentBottomY);
        if (this.applyBtn != null) this.applyBtn.method_46419(currentBottomY);

        for (int i = 0; i < advancedWidgets.size(); i++) {
            class_339 w = advancedWidgets.get(i);
            // Staggers the fade-in. With seven advanced widgets, widget i starts fading at i / 7 ×
            // 0.4, so the last one starts near 0.34. Multiplying by 8 makes each fade finish 0.125
            // later.
            float startThreshold = ((float)i / advancedWidgets.size()) * 0.4f;
            w.field_22764 = expansionProgress > startThreshold;
            // Widgets can be seen as soon as they pass their threshold, but they accept clicks
            // only after the animation passes 0.85.
            w.field_22763 = expansionProgress > 0.85f;
            float localProgress = class_3532.method_15363((expansionProgress - startThreshold) * 8.0f, 0.0f, 1.0f);
            w.method_25350(localProgress);
        }

        GuiUtils.drawRoundedRect(context, bgX, baseY, 300, this.dynamicPanelHeight, 10, 0xEE111111);

        int px = this.field_22789 / 2 - 40;
        int py = baseY + 30;
        GuiUtils.drawRoundedRect(context, px, py, 80, 80, 8, 0xFF1E1E1E);
        GuiUtils.drawRoundedBorder(context, px, py, 80, 80, 8, 0xFF444444);

        if (LunartweaksClient.CONFIG.crosshair_section.cross_s() != MyConfigModel.Crosshair.Cross_s.CUSTOM) {
            // Only the built-in shapes are drawn here; a CUSTOM shape is shown by the grid widget.
            // Half of the doubled value passed is baseY + 70, the middle of the 80-pixel preview
            // box drawn at baseY + 30.
            CrosshairRender.render(context, this.field_22789, (baseY + 70) * 2, memoDrawColor);
        }

        int labelY = baseY + 120;
        context.method_51439(this.field_22793, styled((expansionProgress > 0.5 ? "▼" : ">") + " Advanced"), bgX + 20, labelY, 0xFFBBBBBB, false);

        drawChip(context, "Crosshair Color", bgX + 220, labelY - 2, memoDrawColor, activePicker == 1, 1.0f);

        if (expansionProgress > 0.05f) {
            float labelAlpha = class_3532.method_15363(expansionProgress * 4.0f, 0.0f, 1.0f);
            // Puts the fade alpha into the top byte over white, so the cooldown label fades in
            // over the first quarter of the expansion.
            int fadeColor = ((int)(labelAlpha * 255) << 24) | 0xFFFFFF;

            context.method_25300(this.field_22793, "Cooldown Color:", bgX + 65, cdChipY + 2, fadeColor);
            drawChip(context, "Cooldown Color", bgX + 220, cdChipY, memoCooldownColor, activePicker == 2, labelAlpha);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * The label is right-aligned so it ends 10 pixels left of the 35×12 swatch. The alpha is
     * shifted into the top byte and combined with each colour's lower 24 bits, so the swatch's own
     * alpha is ignored.
     */
    private void drawChip(class_332 context, String label, int x, int y, int color, boolean active, float alpha) {
        int aInt = ((int)(alpha * 255) << 24);
        int labelWidth = this.field_22793.method_1727(label);
        context.method_51439(this.field_22793, styled(label), x - labelWidth - 10, y + 2, aInt | 0x999999, false);
        GuiUtils.drawRoundedRect(context, x, y, 35, 12, 3, aInt | (color & 0xFFFFFF));
        if (active) GuiUtils.drawRoundedBorder(context, x, y, 35, 12, 3, aInt | 0xFFFF00);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int bgX = this.field_22789 / 2 - 150;
        int maxPossibleHeight = 425;
        int baseY = this.field_22790 / 2 - (maxPossibleHeight / 2);
        int labelY = baseY + 120;

        // This hit box covers the Advanced label drawn at bgX + 20 and labelY. Clicking it only
        // flips the target; the animation itself runs in method_25394.
        if (click.comp_4798() >= bgX + 20 && click.comp_4798() <= bgX + 110 && click.comp_4799() >= labelY && click.comp_4799() <= labelY + 12) {
            this.extraOptionsOpen = !this.extraOptionsOpen;
            // Collapsing closes only the cooldown picker, since its chip is hidden, and rebuilds so
            // its widget goes too. The crosshair colour picker stays.
            if (!this.extraOptionsOpen && this.activePicker == 2) { this.activePicker = 0; method_25426(); }
            return true;
        }

        // Matches the crosshair swatch drawn at bgX + 220, labelY - 2, 35 pixels wide. Clicking an
        // active chip closes its picker, and clicking the other chip switches pickers. Either way
        // the screen rebuilds so the picker is added or removed.
        if (click.comp_4799() >= labelY - 2 && click.comp_4799() <= labelY + 12 && click.comp_4798() >= bgX + 220 && click.comp_4798() <= bgX + 255) {
            this.activePicker = (activePicker == 1) ? 0 : 1;
            method_25426(); return true;
        }

        // The cooldown chip can be clicked only while the section is open and mostly expanded.
        // This matches the point where its label and swatch are mostly faded in.
        if (this.extraOptionsOpen && this.expansionProgress > 0.8f && click.comp_4799() >= cdChipY && click.comp_4799() <= cdChipY + 12 && click.comp_4798() >= bgX + 220 && click.comp_4798() <= bgX + 255) {
            this.activePicker = (activePicker == 2) ? 0 : 2;
            method_25426(); return true;
        }

        return super.method_25402(click, doubled);
    }

    /**
     * Stores the colour and the grid, then saves the profile under the active profile's name, so
     * that profile holds the new crosshair. The notice is skipped when no player exists.
     */
    private void applyChanges() {
        CrosshairRender.saveMainColorOnly(this.memoDrawColor);
        if (this.crosshairWidget != null) this.crosshairWidget.saveToFile();
        CrosshairRender.markDirty();
        HudManager.saveCurrentAsProfile(HudManager.getActiveProfile());
        if (this.field_22787.field_1724 != null)
            this.field_22787.field_1724.method_7353(class_2561.method_43470("Crosshair Settings Applied!"), true);
    }

    private void resetCrosshair() {
        if (this.crosshairWidget != null) this.crosshairWidget.resetCrosshair();
    }
}
