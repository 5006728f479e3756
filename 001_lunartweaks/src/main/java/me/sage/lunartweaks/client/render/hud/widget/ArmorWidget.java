/*
 * Shows worn item stacks as a column of 16-pixel icon rows, each with an optional durability
 * percentage. update rebuilds the rows from the player's equipment on every call but marks the
 * widget dirty only when the count, percentages or items change, so sizing runs only then. In the
 * editor, when there are no real rows, four fixed sample rows are measured and drawn instead.
 */
package me.sage.lunartweaks.client.render.hud.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.sage.lunartweaks.client.render.hud.HudWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class ArmorWidget extends HudWidget {

    private boolean showPercent = true;

    @Environment(EnvType.CLIENT)
    private static class ArmorInfo { class_1799 stack; int percent; }

    /**
     * Sample rows at 100, 75, 45 and 15 percent, which cover all three color bands used by
     * drawRows.
     */
    private static final List<ArmorInfo> PREVIEW_DATA = new ArrayList<>(4);

    static {
        @Environment(EnvType.CLIENT)
        record P(class_1792 item, int pct) {}
        P[] pieces = {
                new P(class_1802.field_8805, 100),
                new P(class_1802.field_8058,  75),
                new P(class_1802.field_8348,  45),
                new P(class_1802.field_8285,  15),
        };
        for (P p : pieces) {
            ArmorInfo a = new ArmorInfo(); a.stack = new class_1799(p.item()); a.percent = p.pct();
            PREVIEW_DATA.add(a);
        }
    }

    private final List<ArmorInfo> armorData = new ArrayList<>(4);

    public ArmorWidget() { super("armor_hud", "Armor"); }

    @Override
    public void update() {
        class_746 player = class_310.method_1551().field_1724;
        // With no player, existing rows are cleared once and dirty is set; later calls with an
        // already empty list change nothing.
        if (player == null) { if (!armorData.isEmpty()) { armorData.clear(); dirty = true; } return; }

        List<ArmorInfo> newData = new ArrayList<>(4);
        for (class_1304 slot : class_1304.values()) {
            // Only slots for which method_46643 returns true, holding a stack for which
            // method_7960 is false, produce a row.
            if (slot.method_46643()) {
                class_1799 stack = player.method_6118(slot);
                if (!stack.method_7960()) {
                    int max = stack.method_7936();
                    ArmorInfo info = new ArmorInfo(); info.stack = stack;
                    // Percent left is (max - method_7919) * 100 / max, truncated: max 200 and 50
                    // give 75; a max of 0 gives 100.
                    info.percent = max > 0 ? (int)((max - stack.method_7919()) * 100f / max) : 100;
                    newData.add(info);
                }
            }
        }
        // The collected order is reversed before comparison and display, and row 0 is drawn at the
        // top.
        Collections.reverse(newData);

        // Items are compared by reference from method_7909; the same size, percents and items
        // leave dirty untouched, so no resize happens each tick.
        boolean changed = newData.size() != armorData.size();
        if (!changed) {
            for (int i = 0; i < newData.size(); i++) {
                if (newData.get(i).percent != armorData.get(i).percent ||
                        newData.get(i).stack.method_7909() != armorData.get(i).stack.method_7909()) {
                    changed = true; break;
                }
            }
        }
        if (changed) { armorData.clear(); armorData.addAll(newData); dirty = true; }
    }

    private List<ArmorInfo> activeData() {
        return shouldShowPreview() ? PREVIEW_DATA : armorData;
    }

    @Override
    public List<HudWidget.WidgetSetting> buildSettings() {
        List<HudWidget.WidgetSetting> extra = new ArrayList<>();
        extra.add(new HudWidget.WidgetSetting(
                "Show Percentage", HudWidget.SettingType.BOOLEAN,
                () -> showPercent,
                val -> { showPercent = (Boolean) val; dirty = true; },
                true
        ));
        return extra;
    }

    /**
     * Only real rows count, so the editor shows the sample rows whenever the player has none.
     */
    @Override
    public boolean isEmpty() {
        return armorData.isEmpty();
    }

    @Override
    protected int getContentWidth() {
        int maxWidth = 0;
        for (ArmorInfo info : activeData()) {
            // Each row needs 16 for the icon plus, with percentages on, a 4-pixel gap and the text
            // width; the widest row sets the content width.
            int textPart = showPercent ? (H_PADDING + text.method_1727(info.percent + "%")) : 0;
            maxWidth = Math.max(maxWidth, 16 + textPart);
        }
        return maxWidth;
    }

    @Override
    protected int getContentHeight() {
        List<ArmorInfo> data = activeData();
        if (data.isEmpty()) return 0;
        return data.size() * 16;
    }

    @Override
    protected void renderContent(class_332 g) { drawRows(g, armorData); }

    @Override
    protected void renderPreview(class_332 g) { drawRows(g, PREVIEW_DATA); }

    private void drawRows(class_332 g, List<ArmorInfo> data) {
        if (data.isEmpty()) return;
        final int ICON_SIZE = 16;
        final int GAP = H_PADDING;
        int totalContentWidth = getContentWidth();
        for (int i = 0; i < data.size(); i++) {
            ArmorInfo info = data.get(i);
            int y = i * ICON_SIZE;
            int percent = info.percent;
            // Above 60 uses the first color, 31 to 60 the second, 30 and below the third; the
            // sample 45 row gets the second.
            int color = percent > 60 ? 0xFF00FF00 : percent > 30 ? 0xFFFFFF55 : 0xFFFF5555;
            String textStr = percent + "%";
            int textW = text.method_1727(textStr);
            // Right-snapped rows put the text at the left and the icon against the right edge of
            // the widest row, at totalContentWidth - 16; the text sits 4 pixels below the icon's
            // top.
            if (snapXSide == AnchorSide.RIGHT) {
                if (showPercent) {
                    g.method_25303(text, textStr, 0, y + GAP, color);
                    g.method_51427(info.stack, totalContentWidth - ICON_SIZE, y);
                } else {
                    g.method_51427(info.stack, 0, y);
                }
            } else {
                g.method_51427(info.stack, 0, y);
                if (showPercent) g.method_25303(text, textStr, ICON_SIZE + GAP, y + GAP, color);
            }
        }
    }
}
