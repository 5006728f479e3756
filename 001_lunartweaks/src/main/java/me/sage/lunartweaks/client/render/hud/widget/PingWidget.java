/*
 * Shows the local player's ping as a single line such as "42ms" or "[Ping: 42ms]" in a chosen
 * color. getPing reads the value from the player's entry, and getFormattedPing applies the bracket
 * style chosen in settings. update marks the widget dirty on every call. In preview a constant 10
 * is drawn, and outside preview the widget is empty while there is no player.
 */
package me.sage.lunartweaks.client.render.hud.widget;

import java.util.ArrayList;
import java.util.List;

import me.sage.lunartweaks.client.render.hud.HudWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public class PingWidget extends HudWidget {

    @Environment(EnvType.CLIENT)
    public enum BracketMode {
        NONE,
        BRACKETS_DETAILED,
        BRACKETS_SIMPLE
    }

    private int pingColor = 0xFFD8B9F0;
    private BracketMode bracketMode = BracketMode.NONE;

    public PingWidget() {
        super("ping_hud", "Ping HUD");
    }

    @Override
    public List<HudWidget.WidgetSetting> buildSettings() {
        List<HudWidget.WidgetSetting> extra = new ArrayList<>();

        // Bracket Mode Dropdown
        String[] bracketModes = {
                "None",
                "[Ping: 10ms]",
                "[10ms]"
        };

        extra.add(new HudWidget.WidgetSetting("Bracket Mode", HudWidget.SettingType.MODE,
                bracketModes, () -> this.bracketMode.ordinal(), val -> {
            this.bracketMode = BracketMode.values()[((Number) val).intValue()];
            // Unlike the FPS and time widgets, returning to NONE here turns the border back on as
            // well as background and title.
            if (this.bracketMode != BracketMode.NONE) {
                this.backgroundEnabled = false;
                this.borderEnabled = false;
                this.titleEnabled = false;
            } else {
                this.backgroundEnabled = true;
                this.borderEnabled = true;
                this.titleEnabled = true;
            }
            this.dirty = true;
        }));

        extra.add(new HudWidget.WidgetSetting("Label Color", HudWidget.SettingType.COLOR,
                () -> this.pingColor, val -> {this.pingColor = ((Number) val).intValue(); this.dirty = true;}, 0));

        return extra;
    }

    private int getPing() {
        class_310 mc = class_310.method_1551();
        // Both method_1562() and field_1724 are checked for null before the lookup. If either is
        // null or no entry is found, the result is -1.
        if (mc.method_1562() != null && mc.field_1724 != null) {
            class_640 entry = mc.method_1562().method_2871(mc.field_1724.method_5667());
            if (entry != null) {
                // A negative value from the entry is clamped to 0, so -1 only ever means that no
                // value was found.
                return Math.max(entry.method_2959(), 0);
            }
        }

        return -1;
    }

    private String getFormattedPing(int ping) {
        // -1 is shown as "0ms", so a missing ping reads the same as zero.
        String pingStr = (ping < 0 ? "0" : ping) + "ms";
        return switch (bracketMode) {
            case NONE -> titleEnabled ? pingStr : "Ping: " + pingStr;
            case BRACKETS_DETAILED -> "[Ping: " + pingStr + "]";
            case BRACKETS_SIMPLE -> "[" + pingStr + "]";
        };
    }

    @Override
    public void update() {
        // There is no throttle here: every call marks the widget dirty.
        this.dirty = true;
    }

    @Override
    public boolean isEmpty() {
        if (inPreview) return false;
        return class_310.method_1551().field_1724 == null;
    }

    @Override
    protected void renderPreview(class_332 context) {
        // The constant 10 matches the "10ms" examples in the mode labels.
        drawPing(context, 10);
    }

    @Override
    protected void renderContent(class_332 context) {
        drawPing(context, getPing());
    }

    private void drawPing(class_332 context, int pingValue) {
        String textToDraw = getFormattedPing(pingValue);
        context.method_25303(this.text, textToDraw, 0, 0, pingColor);
    }

    @Override
    protected int getContentHeight() {
        // Font line height
        return this.text.field_2000;
    }

    @Override
    protected int getContentWidth() {
        // Width comes from getPing() through the same formatter, giving the width of "0ms" when
        // there is no connection.
        return this.text.method_1727(getFormattedPing(getPing()));
    }
}
