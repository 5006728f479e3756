package me.sage.lunartweaks.client.render.hud.widget;

import java.util.ArrayList;
import java.util.List;

import me.sage.lunartweaks.client.render.hud.HudConfig;
import me.sage.lunartweaks.client.render.hud.HudManager;
import me.sage.lunartweaks.client.render.hud.HudWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * HUD widget that displays the player's current sprint / sneak / fly state.
 *
 * <p>Priority order (highest to lowest):
 * <ol>
 *   <li>Flying</li>
 *   <li>Sneaking</li>
 *   <li>Sprinting - toggle mode active and player is moving</li>
 *   <li>Sprint/Toggled - toggle mode active but stationary</li>
 *   <li>Sprinting - held-key mode, forward held and the player is sprinting</li>
 * </ol>
 * When none of these are true, {@link #isEmpty()} returns {@code true} so the widget is
 * hidden in normal gameplay, but still shown in preview via {@link #renderPreview(class_332)}.
 *
 * <p>Three display modes are supported via {@link DisplayMode}:
 * <ul>
 *   <li>{@code SIMPLE}   -- bare state word ("Sprint", "Flying", "Sneaking")</li>
 *   <li>{@code DETAILED} -- same as Simple but with Mode texts (e.g. "Sprinting (Toggled)")</li>
 *   <li>{@code BRACKETED} -- wraps the label in brackets ("[Sprinting]")</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class ToggleSprintWidget extends HudWidget {

    /** Controls how the state label is formatted before drawing. */
    @Environment(EnvType.CLIENT)
    public enum DisplayMode {
        /** Plain state word with no decoration (ex: "Sprint"). */
        SIMPLE,
        /** Same as {@code SIMPLE} but shows "Sprinting (Toggled)" for the toggle case. */
        DETAILED,
        /** State word wrapped in square brackets (ex: "[Sprinting]"). */
        BRACKETED
    }

    /** ARGB color used to render the widget label. */
    private int textColor  = 0xFFFFFFFF;
    /** Active display mode; drives text modification both in-game and in the preview. */
    private DisplayMode mode = DisplayMode.DETAILED;

    public ToggleSprintWidget() {
        super("toggle_sprint_hud", "Toggle Sprint");
    }

    /**
     * Builds the mode, HUD visibility and label-color settings.
     * The {@code HUD Visible} checkbox syncs with {@link HudConfig#toggleSprintHudMemory}.
     *
     * @return The list of settings presented to the user.
     */
    @Override
    public List<WidgetSetting> buildSettings() {
        List<WidgetSetting> extra = new ArrayList<>();

        // Selecting a mode updates background/border/title and forces a repaint.
        String[] modes = {"Simple", "Detailed", "Bracketed"};
        // The labels are chosen by ordinal, so their order must match DisplayMode's declaration
        // order.
        extra.add(new WidgetSetting("Display Mode", SettingType.MODE, modes,
                () -> mode.ordinal(),
                val -> {
                    // An index outside 0..2 throws ArrayIndexOutOfBoundsException.
                    mode = DisplayMode.values()[((Number) val).intValue()];
                    // Simple/Bracketed show only text.
                    // Detailed shows background + border + title.
                    boolean isDetailed = mode == DisplayMode.DETAILED;
                    // Switching mode also overwrites any background, border or title choice made
                    // separately.
                    this.backgroundEnabled = isDetailed;
                    this.borderEnabled     = isDetailed;
                    this.titleEnabled      = isDetailed;
                    this.dirty             = true;
                }));

        // Mirrors the visibility flag into HudConfig.
        extra.add(new WidgetSetting("HUD Visible", SettingType.BOOLEAN,
                () -> this.enabled,
                val -> {
                    this.enabled = (boolean) val;
                    HudConfig config = HudManager.getConfig();
                    // With no config loaded, only the widget's own flag changes.
                    if (config != null) config.toggleSprintHudMemory = this.enabled;
                    this.dirty = true;
                }, true));

        extra.add(new WidgetSetting("Label Color", SettingType.COLOR,
                () -> textColor,
                val -> { textColor = ((Number) val).intValue(); this.dirty = true; }, 0));

        return extra;
    }

    /** This widget has no periodic data to refresh; state is read directly in the getters. */
    @Override
    public void update() {}

    private String getStatusText() {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) return "";

        // Checks run in priority order, so flying while sneaking shows "Flying", and sneaking
        // beats any sprint state.
        if (player.method_31549().field_7479) return format("Flying");
        if (mc.field_1690.field_1832.method_1434()) return format("Sneaking");

        // When toggle mode is on, the held-key branch below is never reached.
        boolean toggleSprint = mc.field_1690.method_42450().method_41753();
        // Check all movement keys so we can show "Sprint/Toggled" vs "Sprinting".
        boolean moving = mc.field_1690.field_1894.method_1434()  || mc.field_1690.field_1881.method_1434()
                      || mc.field_1690.field_1913.method_1434()    || mc.field_1690.field_1849.method_1434();

        // Any of the four movement keys counts as moving, so strafing or backing up also shows
        // "Sprinting".
        if (toggleSprint) return moving ? format("Sprinting") : format("Sprint/Toggled");
        // Held-key sprint: forward is held and the player is currently sprinting.
        if (mc.field_1690.field_1894.method_1434() && player.method_5624()) return format("Sprinting");

        // Nothing to show; mark the widget dirty.
        dirty = true;
        // isEmpty, renderContent and getContentWidth all call this method, so each of those calls
        // raises dirty while there is no state to show.
        return "";
    }

    /**
     * Applies the active {@link DisplayMode} to a raw state label.
     *
     * @param state A base label such as {@code "Sprinting"} or {@code "Sprint/Toggled"}.
     * @return The formatted string ready to be drawn.
     */
    private String format(String state) {
        // The switch covers every mode, so a new DisplayMode must be handled here to compile.
        return switch (mode) {
            // "Sprint/Toggled" becomes "[Sprint Toggled]" here, "Sprinting (Toggled)" in DETAILED
            // and "Sprint" in SIMPLE. Other labels only gain brackets in BRACKETED.
            case BRACKETED -> "[" + state.replace("/Toggled", " Toggled") + "]";
            case DETAILED  -> state.equals("Sprint/Toggled") ? "Sprinting (Toggled)" : state;
            case SIMPLE    -> state.replace("/Toggled", "");
        };
    }

    @Override
    public boolean isEmpty() {
        return getStatusText().isEmpty();
    }

    /**
     * Renders a static placeholder so the user can see the widget and drag it,
     * regardless of the player's actual sprint state.
     */
    @Override
    protected void renderPreview(class_332 g) {
        // This must stay in step with the preview branch of getContentWidth, or the drawn label
        // and the snapping bounds differ.
        drawText(g, format("Sprinting"));
    }

    /** Draws the current sprint state label if it is non-empty. */
    @Override
    protected void renderContent(class_332 g) {
        String toDraw = getStatusText();
        if (!toDraw.isEmpty()) {
            g.method_25303(text, toDraw, 0, 0, textColor);
        }
    }

    /** Shared text-draw helper. */
    private void drawText(class_332 g, String toDraw) {
        g.method_25303(text, toDraw, 0, 0, textColor);
    }

    /** Content height is one line of text; never changes regardless of label content. */
    @Override
    protected int getContentHeight() { return text.field_2000; }

    /** Returns the width of the current label, or 0 when there is nothing to show. */
    @Override
    protected int getContentWidth() {
        String currentText = inPreview ? format("Sprinting") : getStatusText();
        // Width drops to zero while idle, but the height stays one line.
        if (currentText.isEmpty()) return 0;
        return text.method_1727(currentText);
    }
}
