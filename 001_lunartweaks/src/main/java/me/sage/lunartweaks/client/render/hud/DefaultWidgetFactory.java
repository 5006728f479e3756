/*
 * Builds the default HUD layout as a map from widget id to a WidgetSettings object, filled in
 * through a fluent Builder. createDefaultLayout starts one Builder per widget, chains setter calls
 * that each write one field of that builder's settings object, and stores the result of build
 * under the widget's id. Fields a chain does not set keep whatever value a new WidgetSettings
 * starts with.
 */
package me.sage.lunartweaks.client.render.hud;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class DefaultWidgetFactory {

    /**
     * Each call returns a new HashMap of newly built settings objects, so a caller can clear or
     * change the result without touching any other layout. Every widget here starts at one of a
     * few fixed positions, for example (10, 10), and only the fps, crystal and toggle sprint
     * entries are enabled.
     */
    public static Map<String, HudConfig.WidgetSettings> createDefaultLayout() {
        Map<String, HudConfig.WidgetSettings> defaults = new HashMap<>();

        // CPS, ping, coords and time widgets
        defaults.put("cps_hud", settings()
                .pos(10, 10).enabled(false).title(false).textColor(0xFFD8B9F0)
                .toggle("Label Color", 0xFFD8B9F0)
                .toggle("Display Mode", 0).toggle("Bracket Mode", 0).build());

        // The toggle map holds plain ints, so colour values and 0/1 mode flags share one map and
        // are told apart only by their label.
        defaults.put("ping_hud", settings()
                .pos(10, 10).enabled(false).title(false).textColor(0xFFD8B9F0)
                .toggle("Label Color", 0xFFD8B9F0)
                .toggle("Bracket Mode", 1).build());

        defaults.put("coords_hud", settings()
                .pos(10, 10).enabled(false).title(true)
                .background(true).border(true)
                .textColor(0xFFFFFFFF).toggle("Coords Color", 0xFFFFFFFF)
                .toggle("Bracket Mode", 0).build());

        defaults.put("time_hud", settings()
                .pos(10, 10).enabled(false).title(false).textColor(0xFFFFFFFF)
                .toggle("Label Color", 0xFFFFFFFF)
                .toggle("Bracket Mode", 1).toggle("24hr Format", 1).build());

        // FPS widget
        defaults.put("fps_hud", settings()
                .pos(10, 10).enabled(true).title(true)
                .textColor(0xFFD8B9F0).toggle("FPS Color", 0xFFD8B9F0)
                .toggle("Bracket Mode", 0).build());

        // Item Quick Look
        defaults.put("item_hud", settings()
                .pos(150, 100).enabled(false).title(true)
                .background(true).border(true).build());

        // Potions
        defaults.put("potion_hud", settings()
                .pos(150, 10).enabled(false).editorPreview(true).title(false).build());

        // Armor
        defaults.put("armor_hud", settings()
                .pos(10, 150).background(false).border(false).enabled(false)
                .title(true).toggle("Show Percentage", 1).build());

        // Crystal
        defaults.put("crystal_hud", settings()
                .pos(10, 250).enabled(true).title(true)
                .toggle("HUD Visible", 0).toggle("Time Color", 0xFFAAAAAA).build());


        // Toggle Sprint
        defaults.put("toggle_sprint_hud", settings()
                .pos(150, 100).enabled(true).title(true)
                .toggle("Label Color", 0xFFFFFFFF)
                .toggle("HUD Visible", 0).toggle("Display Mode", 0)
                .background(true)
                .border(true)

                .build());
        return defaults;
    }

    public static Builder settings() {
        return new Builder();
    }

    @Environment(EnvType.CLIENT)
    public static class Builder {
        /**
         * A builder owns one settings object for its whole life. Calls made after build still
         * change that same object, so each builder should be used for a single widget.
         */
        private final HudConfig.WidgetSettings s = new HudConfig.WidgetSettings();

        public Builder pos(int x, int y)            { s.x = x; s.y = y; return this; }
        public Builder scale(float scale)           { s.scale = scale; return this; }
        public Builder snapX(int x, String side)    { s.snapX = x; s.snapXSide = side; return this; }
        public Builder snapY(int y, String side)    { s.snapY = y; s.snapYSide = side; return this; }
        public Builder anchor(String anchor) {
            s.anchor = anchor;
            return this;
        }
        public Builder enabled(boolean enabled)     { s.enabled = enabled; return this; }
        public Builder editorPreview(boolean preview) { s.editorPreview = preview; return this; }
        public Builder background(boolean bg)       { s.background = bg; return this; }
        public Builder border(boolean border)       { s.borderEnabled = border; return this; }
        public Builder title(boolean title)         { s.titleEnabled = title; return this; }
        public Builder backgroundColor(int color)   { s.backgroundColor = color; return this; }
        public Builder borderColor(int color)       { s.borderColor = color; return this; }
        public Builder textColor(int color)         { s.textColor = color; return this; }
        /**
         * A put with a label that is already present replaces the earlier value, so the last
         * toggle call for a label wins.
         */
        public Builder toggle(String label, int value) {
            s.customToggles.put(label, value);
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy.
         */
        public HudConfig.WidgetSettings build() {
            return s;
        }
    }
}
