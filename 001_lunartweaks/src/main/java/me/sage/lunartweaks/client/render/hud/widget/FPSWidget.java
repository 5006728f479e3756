/*
 * Shows the client's frame rate as one line of text in a chosen color, in one of three styles. The
 * Bracket Mode setting picks the style and also switches the inherited background, border and
 * title flags. getFormattedFPS builds the one string that both renderContent and getContentWidth
 * use, so the measured width fits the drawn text.
 */
package me.sage.lunartweaks.client.render.hud.widget;

import java.util.ArrayList;
import java.util.List;

import me.sage.lunartweaks.client.render.hud.HudWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class FPSWidget extends HudWidget {

    /** Bracket styles for FPS display. */
    @Environment(EnvType.CLIENT)
    public enum BracketMode {
        NONE,
        BRACKETS_FPS,   // [FPS: X]
        BRACKETS_ONLY   // [X]
    }

    private int FPSColor = 0xFFD8B9F0;
    private BracketMode mode = BracketMode.NONE;

    public FPSWidget() {
        super("fps_hud", "FPS HUD");
    }

    @Override
    public List<HudWidget.WidgetSetting> buildSettings() {
        List<HudWidget.WidgetSetting> extra = new ArrayList<>();
        // Bracket Mode
        String[] bracketModes = { "None", "[FPS: 144]", "[144]" };
        extra.add(new HudWidget.WidgetSetting("Bracket Mode", HudWidget.SettingType.MODE,
                bracketModes, () -> this.mode.ordinal(), val -> {
                    int index = ((Number) val).intValue();
                    // An out-of-range index leaves mode unchanged, but the flag updates below
                    // still run against the current mode.
                    if (index >= 0 && index < BracketMode.values().length) {
                        this.mode = BracketMode.values()[index];
                    }
                    // Bracketed styles turn off background, border and title. Going back to NONE
                    // turns background and title on again but leaves the border as it is.
                    if (this.mode != BracketMode.NONE) {
                        this.backgroundEnabled = false;
                        this.borderEnabled = false;
                        this.titleEnabled = false;
                    } else {
                        this.backgroundEnabled = true;
                        this.titleEnabled = true;
                    }
                    this.dirty = true;
                }));
        // FPS color
        extra.add(new HudWidget.WidgetSetting("FPS Color", HudWidget.SettingType.COLOR,
                () -> this.FPSColor, val -> {this.FPSColor = ((Number) val).intValue(); this.dirty = true;}, 0));
        return extra;
    }

    @Override
    public void update() {
    }

    private String getFormattedFPS() {
        int fps = class_310.method_1551().method_47599();
        return switch (mode) {
            // Example at 144 fps: BRACKETS_FPS gives "[FPS: 144]" and BRACKETS_ONLY gives "[144]".
            case BRACKETS_FPS -> "[FPS: " + fps + "]";
            case BRACKETS_ONLY -> "[" + fps + "]";
            // With NONE the bare number, such as "144", is used while the title is on, and "FPS:
            // 144" otherwise.
            default -> titleEnabled ? String.valueOf(fps) : "FPS: " + fps;
        };
    }

    @Override
    protected void renderContent(class_332 context) {
        String textToDraw = getFormattedFPS();
        context.method_25303(this.text, textToDraw, 0, 0, FPSColor);
    }

    @Override
    protected int getContentHeight() {
        // Font line height
        return this.text.field_2000;
    }

    @Override
    protected int getContentWidth() {
        return this.text.method_1727(getFormattedFPS());
    }
}
