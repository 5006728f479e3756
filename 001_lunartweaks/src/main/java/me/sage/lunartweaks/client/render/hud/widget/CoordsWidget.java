/*
 * Shows the player's block coordinates as one line in one of three formats. update marks the
 * widget dirty on every call, so each render recomputes the size from the current text. Without a
 * player, the text is a zero placeholder in the editor and empty otherwise.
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
public class CoordsWidget extends HudWidget {
    @Environment(EnvType.CLIENT)
    public enum BracketMode {
        NONE,
        BRACKETS_COORDS,
        BRACKETS_ONLY
    }

    private int coordsColor = 0xFFD8B9F0;
    private BracketMode mode = BracketMode.NONE;

    public CoordsWidget() {
        super("coords_hud", "Coordinates");
    }

    @Override
    public List<WidgetSetting> buildSettings() {
        List<WidgetSetting> extra = new ArrayList<>();

        String[] bracketModes = {"X: 0 Y: 0 Z: 0", "[Coords: 0, 0, 0]", "[0, 0, 0]"};
        // Non-NONE formats hide background, border and title; NONE restores only background and
        // title.
        extra.add(new WidgetSetting("Bracket Mode", SettingType.MODE, bracketModes, () -> mode.ordinal(), val -> {
            mode = BracketMode.values()[((Number) val).intValue()];
            if (mode != BracketMode.NONE) {
                backgroundEnabled = false; borderEnabled = false; titleEnabled = false;
            } else {
                backgroundEnabled = true; titleEnabled = true;
            }
            dirty = true;
        }));

        extra.add(new WidgetSetting("Coords Color", SettingType.COLOR, () -> coordsColor, val -> {
            coordsColor = ((Number) val).intValue(); dirty = true;
        }, 0));

        return extra;
    }

    @Override
    public void update() { dirty = true; }

    private String getFormattedCoords() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return inPreview ? "0, 0, 0" : "";

        // floor rounds toward negative infinity, so -0.5 shows as -1 rather than 0.
        int x = (int)Math.floor(mc.field_1724.method_23317());
        int y = (int)Math.floor(mc.field_1724.method_23318());
        int z = (int)Math.floor(mc.field_1724.method_23321());
        String raw = x + ", " + y + ", " + z;

        return switch (mode) {
            // Without a title, the line gets an "XYZ: " prefix so it stays labelled.
            case NONE -> titleEnabled ? raw : "XYZ: " + raw;
            case BRACKETS_COORDS -> "[Coords: " + raw + "]";
            case BRACKETS_ONLY -> "[" + raw + "]";
        };
    }

    @Override
    protected void renderContent(class_332 g) {
        String textToDraw = getFormattedCoords();
        if (textToDraw.isEmpty()) return;
        g.method_25303(text, textToDraw, 0, 0, coordsColor);
    }

    @Override protected int getContentHeight() { return text.field_2000; }
    @Override protected int getContentWidth() { return text.method_1727(getFormattedCoords()); }
    /**
     * Empty only outside the editor with no player; in the editor the placeholder text is drawn
     * instead.
     */
    @Override public boolean isEmpty() { return !inPreview && class_310.method_1551().field_1724 == null; }
}
