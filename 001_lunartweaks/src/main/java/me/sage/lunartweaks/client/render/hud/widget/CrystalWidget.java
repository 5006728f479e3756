/*
 * Draws a fixed icon with a status line showing whether the crystalOptimizer option in
 * LunartweaksClient.CONFIG is on. When that option is on, or the widget is in preview, it adds a
 * second line with CrystalData.lastRemovalTime in milliseconds. Nothing is cached: renderContent,
 * getContentHeight and getContentWidth each read the option again, so the size they report matches
 * what is drawn for the same option value.
 */
package me.sage.lunartweaks.client.render.hud.widget;

import java.util.ArrayList;
import java.util.List;

import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.render.hud.HudWidget;
import me.sage.lunartweaks.client.util.CrystalData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class CrystalWidget extends HudWidget {

    /**
     * Built once and reused for every frame's icon draw.
     */
    private final class_1799 crystalStack = new class_1799(class_1802.field_8301);

    private int timeColor = 0xFFAAAAAA;

    private static final int ICON_SIZE = 16;
    private static final int ICON_TEXT_PADDING = 2;
    private static final int LINE_SPACING = 2;

    public CrystalWidget() {
        super("crystal_hud", "Crystal Optimizer");
    }

    @Override
    public List<HudWidget.WidgetSetting> buildSettings() {
        // The getters and setters act directly on the enabled and timeColor fields, so an edit
        // shows on the next render.
        List<HudWidget.WidgetSetting> extra = new ArrayList<>();
        // HUD Visible
        extra.add(new HudWidget.WidgetSetting("HUD Visible", HudWidget.SettingType.BOOLEAN,
                () -> this.enabled, val -> this.enabled = (Boolean) val, true));
        // Time color
        extra.add(new HudWidget.WidgetSetting("Time Color", HudWidget.SettingType.COLOR,
                () -> this.timeColor, val -> this.timeColor = ((Number) val).intValue(), 0));
        return extra;
    }

    /**
     * Nothing to poll here, because every drawn value is read at render time.
     */
    @Override
    public void update() { }

    private String getStatusText() {
        return "Status: " + (LunartweaksClient.CONFIG.other_section.crystalOptimizer() ? "\u00a7aON" : "\u00a7cOFF");
    }

    @Override
    protected void renderContent(class_332 context) {
        boolean isLogicEnabled = LunartweaksClient.CONFIG.other_section.crystalOptimizer();

        // Item stack
        context.method_51427(crystalStack, 0, 0);

        // Status line, vertically centred next to the icon
        context.method_25303(text, getStatusText(), ICON_SIZE + ICON_TEXT_PADDING, (ICON_SIZE - text.field_2000) / 2 + 1, 0xFFFFFFFF);

        // The time line sits at y = 16 + 2 = 18, below the icon. The status line beside the icon
        // sits at y = (16 - 9) / 2 + 1 = 4 for a 9-pixel line height.
        if (isLogicEnabled || inPreview) {
            // %.4f gives four decimals, such as "Last: 0.1234 ms". getContentWidth repeats the
            // same format, so both must change together.
            String timeText = String.format("Last: %.4f ms", CrystalData.lastRemovalTime);
            // Position below "Status: ON" but aligned with the icon
            context.method_25303(text, timeText, 0, ICON_SIZE + LINE_SPACING, timeColor);
        }
    }

    @Override
    protected int getContentHeight() {
        boolean isLogicEnabled = LunartweaksClient.CONFIG.other_section.crystalOptimizer();
        // With the time line the height is 16 + 2 + 9 = 27 for a 9-pixel line; without it, only
        // the 16-pixel icon counts.
        int height = ICON_SIZE;
        if (isLogicEnabled || inPreview) {
            height += LINE_SPACING + text.field_2000;
        }
        return height;
    }

    @Override
    protected int getContentWidth() {
        boolean isLogicEnabled = LunartweaksClient.CONFIG.other_section.crystalOptimizer();
        int line1W = ICON_SIZE + ICON_TEXT_PADDING + text.method_1727(getStatusText());

        int line2W = (isLogicEnabled || inPreview)
                ? text.method_1727(String.format("Last: %.4f ms", CrystalData.lastRemovalTime))
                : 0;
        return Math.max(line1W, line2W);
    }
}
