/*
 * Lists the local player's active status effects, each as an icon and a label of name, level and
 * seconds left, or three fixed sample rows while the preview is active. update() rebuilds the list
 * at most once per second. Each label and icon path comes from the effect's namespaced id. The
 * list is then sorted, and dirty is set only when the count or any label differs. drawEntries
 * resolves each row's texture through resolveIcon and orders icon and text by the snapped side.
 * Sizes are measured from the same list activeEntries() picks.
 */
package me.sage.lunartweaks.client.render.hud;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class PotionWidget extends HudWidget {

    /**
     * Icons are drawn 14 pixels square, with 2 pixels between icon and text.
     */
    private static final int ICON_SIZE    = 14;
    private static final int ICON_SPACING = 2;

    private long lastUpdate = 0;
    private final List<Entry> entries = new ArrayList<>();

    /**
     * One row: the label, the namespaced id used for sorting and the icon, and the effect itself,
     * which preview rows leave unset.
     */
    @Environment(EnvType.CLIENT)
    private static class Entry {
        class_1293 effect;
        String text;
        String iconPath;
        int width;
    }

    private static final List<Entry> PREVIEW_ENTRIES = new ArrayList<>();
    static {
        // Static preview entries — initialized once, iconPath used by resolveIcon()
        String[][] previews = {
                { "Speed II - 10s",           "minecraft:speed"          },
                { "Strength I - 45s",          "minecraft:strength"       },
                { "Regeneration I - 5s",       "minecraft:regeneration"   },
        };
        for (String[] p : previews) {
            Entry e = new Entry();
            e.text     = p[0];
            e.iconPath = p[1];
            PREVIEW_ENTRIES.add(e);
        }
    }

    public PotionWidget() {
        super("potion_hud", "Potions");
        this.width = 170;
    }

    private List<Entry> activeEntries() {
        return shouldShowPreview() ? PREVIEW_ENTRIES : entries;
    }

    @Override
    protected int getContentWidth() {
        int maxWidth = 0;
        for (Entry e : activeEntries()) {
            // 16 here equals ICON_SIZE + ICON_SPACING.
            int rowWidth = 16 + this.text.method_1727(e.text);
            maxWidth = Math.max(maxWidth, rowWidth);
        }
        return maxWidth;
    }

    @Override
    protected int getContentHeight() {
        // Each row takes 16 pixels, the same step as in drawEntries.
        return activeEntries().size() * 16;
    }

    @Override public boolean isEmpty() { return entries.isEmpty(); }

    @Override
    public void update() {
        long now = System.currentTimeMillis();
        // Rescans at most once per second, so the seconds in labels advance no faster than that.
        if (now - lastUpdate < 1000) return;
        lastUpdate = now;

        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            if (!entries.isEmpty()) { entries.clear(); dirty = true; }
            return;
        }

        int oldSize = entries.size();
        // Old labels are captured before clearing so the check at the end can tell whether any
        // visible text changed.
        List<String> oldTexts = entries.stream().map(e -> e.text).toList();
        entries.clear();
        for (class_1293 effect : player.method_6026()) {
            Entry e = new Entry();
            e.effect = effect;
            // For an id such as "minecraft:jump_boost", the part after the colon becomes "Jump
            // Boost"; an id with no colon is used whole.
            String rawId   = effect.method_5579().method_55840();
            int    colon   = rawId.indexOf(':');
            String rawName = colon >= 0 ? rawId.substring(colon + 1) : rawId;
            String name    = capitalizeWords(rawName.replace('_', ' '));
            int    amp     = effect.method_5578();
            // The level is shown as amplifier plus one, so amplifier 1 reads II; a negative
            // amplifier adds no level text.
            String ampText  = (amp >= 0) ? " " + toRoman(amp + 1) : "";
            // Divided by 20 with truncation, so 219 shows as 10s.
            int    seconds  = effect.method_5584() / 20;
            e.text       = name + ampText + " - " + seconds + "s";
            // The full id is both the sort key and the source of the texture path.
            e.iconPath   = rawId;
            entries.add(e);
        }

        // Sorted by id, then by duration, all in descending order
        entries.sort(Comparator
                .comparing((Entry e) -> e.iconPath)
                .thenComparingInt(e -> e.effect.method_5584()).reversed());

        // dirty is raised when the number of effects or any label changes.
        if (entries.size() != oldSize || !entries.stream().map(e -> e.text).toList().equals(oldTexts)) dirty = true;
    }

    @Override protected void renderContent(class_332 g) { drawEntries(g, entries);          }
    @Override protected void renderPreview(class_332 g) { drawEntries(g, PREVIEW_ENTRIES); }

    private void drawEntries(class_332 g, List<Entry> list) {
        for (int i = 0; i < list.size(); i++) {
            Entry e = list.get(i);
            int yOffset = 14 + i * 16;
            var icon = resolveIcon(e);
            // A row with no resolvable icon is skipped but keeps its slot, since yOffset comes
            // from the index, leaving a gap.
            if (icon == null) continue;

            int textWidth = this.text.method_1727(e.text);
            int contentWidth = ICON_SIZE + ICON_SPACING + textWidth;
            int startX = getAlignedX(contentWidth);

            if (snapXSide != AnchorSide.RIGHT) {
                // Draws the whole texture at ICON_SIZE by ICON_SIZE, with the label starting 2
                // pixels past the icon.
                g.method_25290(class_10799.field_56883, icon, startX, yOffset, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
                // The label sits 1 pixel below the icon top, drawn opaque white.
                g.method_25303(this.text, e.text, startX + ICON_SIZE + ICON_SPACING, yOffset + 1, 0xFFFFFFFF);
            } else {
                g.method_25303(this.text, e.text, startX, yOffset + 1, 0xFFFFFFFF);
                g.method_25290(class_10799.field_56883, icon, startX + textWidth + ICON_SPACING, yOffset, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
            }
        }
    }

    private static class_2960 resolveIcon(Entry e) {
        // Null for a missing id or one with no colon; drawEntries skips such rows.
        if (e.iconPath == null) return null;
        int colon = e.iconPath.indexOf(':');
        if (colon < 0) return null;
        // "minecraft:speed" gives namespace minecraft and path textures/mob_effect/speed.png.
        return class_2960.method_60655(
                e.iconPath.substring(0, colon),
                "textures/mob_effect/" + e.iconPath.substring(colon + 1) + ".png"
        );
    }

    private String capitalizeWords(String input) {
        // Empty pieces from doubled spaces are dropped, only the first letter of each word is
        // changed, and the trailing space is trimmed.
        String[] words = input.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (!w.isEmpty())
                sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(" ");
        }
        return sb.toString().trim();
    }

    private String toRoman(int num) {
        // Levels 1 to 6 get numerals; any other value prints as digits, so level 7 shows 7.
        return switch (num) {
            case 1 -> "I"; case 2 -> "II"; case 3 -> "III";
            case 4 -> "IV"; case 5 -> "V"; case 6 -> "VI";
            default -> String.valueOf(num);
        };
    }
}
