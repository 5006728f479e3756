package me.sage.lunartweaks.client.render.hud.widget;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.sage.lunartweaks.client.render.hud.HudWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * HUD widget that renders all currently active status effects on the player.
 *
 * <p>Each entry is rendered as an icon + text row where the text format is:
 * <pre>  Name Amplifier - Duration </pre>
 * for example {@code Speed II - 10s}.
 *
 * <p>The widget overrides {@link HudWidget#getContentWidth()} and {@link HudWidget#getContentHeight()}
 * to return the actual pixel dimensions of the entry list, enabling precise edge-snapping
 * in {@link me.sage.lunartweaks.client.screen.HudEditorScreen}.
 */
@Environment(EnvType.CLIENT)
public class PotionWidget extends HudWidget {

    /**
     * Each row advances ICON_SIZE + ICON_SPACING = 16 px; sizing and drawing both derive from
     * these two values.
     */
    private static final int ICON_SIZE    = 14;
    private static final int ICON_SPACING = 2;

    /** Time in milliseconds of the last data refresh — guards against per-frame list rebuilds. */
    private long lastUpdate = 0;

    /**
     * These are the live rows rebuilt by update(). Preview rows stay in PREVIEW_ENTRIES, so the
     * two lists never mix.
     */
    private final List<Entry> entries = new ArrayList<>();

    /**
     * Static placeholder entries shown when a preview is requested.
     * {@link #activeEntries()} swaps this in transparently so the widget size is
     * non-zero and the widget can be selected and dragged.
     */
    private static final List<Entry> PREVIEW_ENTRIES = new ArrayList<>();
    static {
        // Static list entry format: namespace:path (e.g. minecraft:speed -> assets/minecraft/textures/mob_effect/speed.png)
        String[][] previews = {
            { "Speed II - 10s",      "minecraft:speed"        },
            { "Strength I - 45s",    "minecraft:strength"     },
            { "Regeneration I - 5s", "minecraft:regeneration" },
        };
        // Preview entries carry no effect, so nothing may read their effect field. They are never
        // sorted.
        for (String[] p : previews) {
            Entry e = new Entry();
            e.text     = p[0];
            e.iconPath = p[1];
            PREVIEW_ENTRIES.add(e);
        }
    }

    /** Data for a single status-effect row. */
    @Environment(EnvType.CLIENT)
    private static class Entry {
        /** The live effect; null for preview entries. */
        class_1293 effect;
        /** Pre-formatted label, cached to avoid recomputing every frame. */
        String text;
        /** Effect id in namespace:path form, used to resolve the icon. */
        String iconPath;
    }

    public PotionWidget() {
        super("potion_hud", "Potions");
    }

    // ── Preview support ───────────────────────────────────────────────────

    /**
     * Returns the static {@link #PREVIEW_ENTRIES} placeholder when a preview should be shown,
     * otherwise the live list.
     */
    private List<Entry> activeEntries() {
        // Both sizing methods go through here, so the snapping bounds match whichever list is
        // returned.
        return shouldShowPreview() ? PREVIEW_ENTRIES : entries;
    }

    // ── Sizing for edge-snapping ───────────────────────────────────────────

    /**
     * Returns the widest row width in pixels: {@code ICON_SIZE + spacing + longest label}.
     */
    @Override
    protected int getContentWidth() {
        int maxWidth = 0;
        for (Entry e : activeEntries()) {
            // A label 50 px wide gives a row of 14 + 2 + 50 = 66 px. An empty list yields 0.
            int rowWidth = ICON_SIZE + ICON_SPACING + text.method_1727(e.text);
            maxWidth = Math.max(maxWidth, rowWidth);
        }
        return maxWidth;
    }

    /** Returns the total pixel height of all rows including inter-row spacing. */
    @Override
    protected int getContentHeight() {
        List<Entry> list = activeEntries();
        if (list.isEmpty()) return 0;
        // Spacing sits only between rows, so three rows give 3 * 14 + 2 * 2 = 46 px.
        return list.size() * ICON_SIZE + (list.size() - 1) * ICON_SPACING;
    }

    /**
     * Only the live list is checked, so a preview does not change this result.
     */
    @Override
    public boolean isEmpty() { return entries.isEmpty(); }

    /**
     * Rebuilds the entry list from the player's current active effects.
     * Throttled to at most once per second.
     */
    @Override
    public void update() {
        long now = System.currentTimeMillis();
        // lastUpdate starts at 0, so the first call always rebuilds. Later calls within 1000 ms
        // return without touching the list or the dirty flag.
        if (now - lastUpdate < 1000) return;
        lastUpdate = now;

        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            // Clearing only a non-empty list keeps dirty from being raised on every pass while
            // there is no player.
            if (!entries.isEmpty()) {
                entries.clear();
                dirty = true;
            }
            return;
        }

        int oldSize = entries.size();
        List<String> oldTexts = entries.stream().map(entry -> entry.text).toList();
        entries.clear();

        // Every live entry gets a non-null effect, which the duration comparator in the sort below
        // reads.
        for (class_1293 effect : player.method_6026()) {
            Entry e    = new Entry();
            e.effect   = effect;

            // Build a human-readable name from the effect ID (e.g. "minecraft:speed" -> "Speed").
            String id       = effect.method_5579().method_55840();
            int    colon    = id.indexOf(':');
            // An id without a colon is used whole as the name.
            String rawName  = colon >= 0 ? id.substring(colon + 1) : id;
            String name     = capitalizeWords(rawName.replace('_', ' '));

            // Amplifier 0 -> "I", 1 -> "II", etc.
            int    amp      = effect.method_5578();
            // A negative amplifier gets no numeral. Amplifier 4 shows "V", and 5 shows "6" because
            // toRoman falls back to digits above 5.
            String ampStr   = amp >= 0 ? " " + toRoman(amp + 1) : "";
            // Integer division truncates, so 219 becomes "10s".
            int    seconds  = effect.method_5584() / 20;

            // The full namespace:path id is kept so the sort can order by it and resolveIcon can
            // split it.
            e.iconPath      = id; // Turned into a texture path in resolveIcon.
            e.text          = name + ampStr + " - " + seconds + "s";

            entries.add(e);
        }
        
        // Sort by effect id, then by remaining duration, both in descending order.
        entries.sort(Comparator.comparing((Entry entry) -> entry.iconPath)
                               .thenComparingInt(entry -> entry.effect.method_5584())
                               .reversed());

        // The dirty flag follows the row count and the labels, so a label that grows or shrinks
        // (e.g. "10s" to "9s") resizes the box.
        if (entries.size() != oldSize || !entries.stream().map(entry -> entry.text).toList().equals(oldTexts)) {
            dirty = true;
        }
    }

    /** Renders icons and labels for each active effect. Left-side widgets show icon first. */
    @Override
    protected void renderContent(class_332 g) {
        drawEntries(g, entries);
    }
    
    /** Preview render -- always shows the static placeholder entries. */
    @Override
    protected void renderPreview(class_332 g) {
        drawEntries(g, PREVIEW_ENTRIES);
    }

    /** Shared drawing logic used by both the live and preview render paths. */
    private void drawEntries(class_332 g, List<Entry> list) {
        if (list.isEmpty()) return;

        int ROW_HEIGHT = ICON_SIZE + ICON_SPACING;
        int totalContentWidth = getContentWidth();

        for (int i = 0; i < list.size(); i++) {
            Entry e = list.get(i);
            int y = i * ROW_HEIGHT;

            class_2960 icon = resolveIcon(e);
            int textWidth = text.method_1727(e.text);
            // This centres the text line on the 14 px icon, then shifts it down 1 px; a 10 px line
            // gives (14 - 10) / 2 + 1 = 3.
            int textY = y + (ICON_SIZE - text.field_2000) / 2 + 1; 

            // With content width 100 and a 50 px label, the text starts at 100 - 14 - 2 - 50 = 34
            // and the icon at 86, so all rows end flush on the right.
            if (snapXSide == AnchorSide.RIGHT) {
                // Right-anchored: Text is fixed at the right. Icon slides to give text room.
                int textX = totalContentWidth - ICON_SIZE - ICON_SPACING - textWidth;
                g.method_25303(text, e.text, textX, textY, 0xFFFFFFFF);
                
                // A missing icon only skips the image; the label keeps its slot.
                if (icon != null) {
                    g.method_25290(class_10799.field_56883, icon, totalContentWidth - ICON_SIZE, y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
                }
            } else if (snapXSide == AnchorSide.LEFT) {
                // Left-anchored: Icon stays at x=0. Text follows the icon.
                if (icon != null) {
                    g.method_25290(class_10799.field_56883, icon, 0, y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
                }
                g.method_25303(text, e.text, ICON_SIZE + ICON_SPACING, textY, 0xFFFFFFFF);
            } else {
                // Not anchored to a side: keep the pair centered.
                int rowWidth = ICON_SIZE + ICON_SPACING + textWidth;
                // With content width 100, a 66 px row starts at (100 - 66) / 2 = 17.
                int rowStartX = (totalContentWidth - rowWidth) / 2;
                
                if (icon != null) {
                    g.method_25290(class_10799.field_56883, icon, rowStartX, y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
                }
                g.method_25303(text, e.text, rowStartX + ICON_SIZE + ICON_SPACING, textY, 0xFFFFFFFF);
            }
        }
    }

    /**
     * Resolves the icon texture for a widget entry from its namespace:path id.
     *
     * @param e The widget entry data.
     * @return The texture identifier, or null if the entry has no usable id.
     */
    private static class_2960 resolveIcon(Entry e) {
        if (e.iconPath == null) return null;
        int colon = e.iconPath.indexOf(':');
        // Without a namespace separator no texture id is built, and the row is drawn as text only.
        if (colon < 0) return null;
        // "minecraft:speed" becomes namespace "minecraft" with path
        // "textures/mob_effect/speed.png".
        return class_2960.method_60655(
            e.iconPath.substring(0, colon),
            "textures/mob_effect/" + e.iconPath.substring(colon + 1) + ".png"
        );
    }

    /** Converts "speed" -> "Speed", "resistance fire" -> "Resistance Fire". */
    private String capitalizeWords(String input) {
        String[] words = input.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            // Repeated spaces produce empty pieces, which are skipped. Only the first letter
            // changes case; the rest is kept as is.
            if (!w.isEmpty())
                sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(" ");
        }
        // trim drops the space appended after the last word.
        return sb.toString().trim();
    }

    /** Converts amplifier levels to roman numerals for up to level 5; falls back to Arabic. */
    private String toRoman(int num) {
        return switch (num) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> String.valueOf(num);
        };
    }
}
