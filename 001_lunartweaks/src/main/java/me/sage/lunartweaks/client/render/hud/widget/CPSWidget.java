/*
 * Counts left and right clicks over a sliding one-second window and shows them as one line in the
 * chosen format. The click hooks record timestamps, update drops those more than 1000 ms old, and
 * each change marks the widget dirty so the width follows the text. Two mode settings choose which
 * counts appear and how they are wrapped.
 */
package me.sage.lunartweaks.client.render.hud.widget;

import java.util.ArrayList;
import java.util.List;

import me.sage.lunartweaks.client.render.hud.HudWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class CPSWidget extends HudWidget {

    @Environment(EnvType.CLIENT)
    public enum DisplayMode {
        LMB_RMB,
        LMB_ONLY,
        RMB_ONLY
    }

    @Environment(EnvType.CLIENT)
    public enum BracketMode {
        NONE,
        BRACKETS_DETAILED,
        BRACKETS_SIMPLE
    }

    private int cpsColor = 0xFFD8B9F0;

    private DisplayMode displayMode = DisplayMode.LMB_RMB;
    private BracketMode bracketMode = BracketMode.NONE;

    /**
     * Millisecond timestamps in arrival order; the list size is the current count.
     */
    private final List<Long> leftClicks = new ArrayList<>();
    private final List<Long> rightClicks = new ArrayList<>();

    public CPSWidget() {
        super("cps_hud", "CPS HUD");
    }

    @Override
    public List<HudWidget.WidgetSetting> buildSettings() {
        List<HudWidget.WidgetSetting> extra = new ArrayList<>();

        // The stored index is used directly as a DisplayMode ordinal, so the label array order
        // must follow the enum order.
        extra.add(new HudWidget.WidgetSetting(
                "Display Mode", HudWidget.SettingType.MODE,
                new String[]{"LMB | RMB", "LMB Only", "RMB Only"},
                () -> displayMode.ordinal(),
                val -> { displayMode = DisplayMode.values()[((Number) val).intValue()]; dirty = true; }
        ));

        extra.add(new HudWidget.WidgetSetting(
                "Bracket Mode", HudWidget.SettingType.MODE,
                new String[]{"None", "[CPS: 10]", "[10]"},
                () -> bracketMode.ordinal(),
                val -> {
                    // Bracket styles turn off background, border and title; going back to NONE
                    // turns background and title on again but leaves the border off.
                    bracketMode = BracketMode.values()[((Number) val).intValue()];
                    if (bracketMode != BracketMode.NONE) {
                        backgroundEnabled = false;
                        borderEnabled = false;
                        titleEnabled = false;
                    } else {
                        backgroundEnabled = true;
                        titleEnabled = true;
                    }
                    dirty = true;
                }
        ));

        // No dirty flag is set here, because color does not enter the size calculation.
        extra.add(new HudWidget.WidgetSetting(
                "Label Color", HudWidget.SettingType.COLOR,
                () -> cpsColor,
                val -> cpsColor = ((Number) val).intValue(),
                0
        ));

        return extra;
    }

    public void onLeftClick() {
        // Ignored while the most recent render pass was an editor pass, so clicks in the editor
        // are not counted.
        if (inPreview) return;
        leftClicks.add(System.currentTimeMillis());
        dirty = true;
    }

    public void onRightClick() {
        if (inPreview) return;
        rightClicks.add(System.currentTimeMillis());
        dirty = true;
    }

    @Override
    public void update() {
        long now = System.currentTimeMillis();
        // removeIf reports whether anything was dropped, and only then is a resize needed. A click
        // at 1000 is dropped by an update at 2001 but kept at 2000.
        boolean changedL = leftClicks.removeIf(time -> now - time > 1000L);
        boolean changedR = rightClicks.removeIf(time -> now - time > 1000L);
        if (changedL || changedR) dirty = true;
    }

    /**
     * With 7 left and 2 right clicks: NONE with LMB_RMB gives "LMB: 7 | RMB: 2", NONE with
     * LMB_ONLY gives "CPS: 7", BRACKETS_DETAILED gives "[CPS: 7 | 2]", and BRACKETS_SIMPLE gives
     * "[7 | 2]".
     */
    private String getFormattedCPS() {
        int l = leftClicks.size();
        int r = rightClicks.size();

        String content = switch (displayMode) {
            case LMB_RMB -> l + " | " + r;
            case LMB_ONLY -> String.valueOf(l);
            case RMB_ONLY -> String.valueOf(r);
        };

        return switch (bracketMode) {
            case NONE -> displayMode == DisplayMode.LMB_RMB ? "LMB: " + l + " | RMB: " + r : "CPS: " + content;
            case BRACKETS_DETAILED -> "[CPS: " + content + "]";
            case BRACKETS_SIMPLE -> "[" + content + "]";
        };
    }

    @Override
    protected int getContentHeight() {
        return text.field_2000;
    }

    @Override
    protected int getContentWidth() {
        String currentText = getFormattedCPS();
        return text.method_1727(currentText);
    }

    @Override
    protected void renderContent(class_332 g) {
        String textToDraw = getFormattedCPS();
        g.method_25303(text, textToDraw, 0, 0, cpsColor);
    }

    /**
     * With no clicks in the window the widget is empty; the editor then calls the base
     * renderPreview, which draws nothing, so only the frame shows.
     */
    @Override
    public boolean isEmpty() {
        return leftClicks.isEmpty() && rightClicks.isEmpty();
    }
}
