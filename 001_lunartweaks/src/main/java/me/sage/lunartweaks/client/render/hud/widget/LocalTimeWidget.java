/*
 * Shows the local wall-clock time as one line, in 24-hour or 12-hour form and in one of three
 * bracket styles. update marks the widget dirty once each time the epoch second changes, and
 * getFormattedTime reads LocalTime.now() afresh for both drawing and measuring. The Bracket Mode
 * setting also switches the inherited background, border and title flags. Outside preview the
 * widget reports itself empty when there is no player.
 */
package me.sage.lunartweaks.client.render.hud.widget;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import me.sage.lunartweaks.client.render.hud.HudWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class LocalTimeWidget extends HudWidget {

    /** Bracket styles for Local Time display. */
    @Environment(EnvType.CLIENT)
    public enum BracketMode {
        NONE,
        BRACKETS_COORDS,  // [Time: 10:30]
        BRACKETS_ONLY     // [10:30]
    }

    private int timeColor = 0xFFD8B9F0;
    private BracketMode mode = BracketMode.NONE;
    private boolean h24format = true;

    public LocalTimeWidget() {
        super("time_hud", "Local Time");
    }

    @Override
    public List<HudWidget.WidgetSetting> buildSettings() {
        List<HudWidget.WidgetSetting> extra = new ArrayList<>();

        // Generate a valid preview time based on format
        String previewTime = h24format ? "12:00" : "12:00 PM";

        String[] bracketModes = {
                previewTime,
                "[Time: " + previewTime + "]",
                "[" + previewTime + "]"
        };

        extra.add(new HudWidget.WidgetSetting("Bracket Mode", HudWidget.SettingType.MODE,
                bracketModes, () -> this.mode.ordinal(), val -> {
            // Label order must match the BracketMode ordinals, because the getter returns
            // mode.ordinal() and this index selects from values().
            this.mode = BracketMode.values()[((Number) val).intValue()];
            // Bracketed styles hide background, border and title. NONE restores background and
            // title but leaves the border as it is.
            if (this.mode != BracketMode.NONE) {
                this.backgroundEnabled = false;
                this.borderEnabled = false;
                this.titleEnabled = false;
            } else {
                // Default settings if changed back to None
                this.backgroundEnabled = true;
                this.titleEnabled = true;
            }
            this.dirty = true;
        }));

        extra.add(new HudWidget.WidgetSetting("24hr Format", HudWidget.SettingType.BOOLEAN,
                () -> this.h24format, val -> { this.h24format = (Boolean) val; this.dirty = true; }, true));

        extra.add(new HudWidget.WidgetSetting("Label Color", HudWidget.SettingType.COLOR,
                () -> this.timeColor, val -> {this.timeColor = ((Number) val).intValue(); this.dirty = true;}, 0));

        return extra;
    }

    /**
     * -1 matches no real second, so the first update always marks the widget dirty.
     */
    private long lastSecond = -1;

    @Override
    public void update() {
        // Integer division puts 1000 ms and 1999 ms both in second 1, so the widget is marked
        // dirty at most once per second.
        long currentSecond = System.currentTimeMillis() / 1000L;
        if (currentSecond != lastSecond) {
            lastSecond = currentSecond;
            this.dirty = true;
        }
    }

    private String getFormattedTime() {
        LocalTime now = LocalTime.now();
        // Example at 13:05: "HH:mm" gives "13:05", while "hh:mm a" gives "01:05" followed by the
        // day-period text.
        DateTimeFormatter formatter = h24format ? DateTimeFormatter.ofPattern("HH:mm") : DateTimeFormatter.ofPattern("hh:mm a");
        String raw = now.format(formatter);

        return switch (mode) {
            // NONE shows the bare time while the title is on, and "Time: 13:05" otherwise.
            case NONE -> titleEnabled ? raw : "Time: " + raw;
            case BRACKETS_COORDS -> "[Time: " + raw + "]";
            case BRACKETS_ONLY -> "[" + raw + "]";
        };
    }

    @Override
    protected void renderContent(class_332 context) {
        String textToDraw = getFormattedTime();
        if (textToDraw.isEmpty()) return;

        context.method_25303(this.text, textToDraw, 0, 0, timeColor);
    }

    @Override
    protected int getContentHeight() {
        // Font line height
        return this.text.field_2000;
    }

    @Override
    protected int getContentWidth() {
        return this.text.method_1727(getFormattedTime());
    }

    @Override
    public boolean isEmpty() {
        // Preview always has content. Outside preview the widget is hidden while field_1724 is
        // null.
        if (inPreview) return false;
        return class_310.method_1551().field_1724 == null;
    }
}
