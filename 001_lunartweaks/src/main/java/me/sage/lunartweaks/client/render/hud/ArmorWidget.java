/*
 * Shows one row per equipped item that passes the slot and stack checks, with its icon and a
 * colored durability percentage, or four fixed sample rows while the preview is active. update()
 * rebuilds the rows from the local player's slots on each call. It sets the inherited dirty flag
 * only when the row count, any percent or any item differs from the stored rows. Content width and
 * height are measured from whichever list activeData() picks. drawRows puts the icon before or
 * after the text depending on the snapped side.
 */
package me.sage.lunartweaks.client.render.hud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    @Environment(EnvType.CLIENT)
    private static class ArmorInfo {
        class_1799 stack;
        int percent;
    }

    // Static preview data — initialized once, reused every frame
    private static final List<ArmorInfo> PREVIEW_DATA = new ArrayList<>(4);

    static {
        @Environment(EnvType.CLIENT)
        record P(class_1792 item, int pct) {}
        // Sample rows, one or more per color band: 100 and 75 draw green, 45 yellow and 15 red
        // under the thresholds in drawRows.
        P[] pieces = {
                new P(class_1802.field_8805,    100),
                new P(class_1802.field_8058,     75),
                new P(class_1802.field_8348,     45),
                new P(class_1802.field_8285,     15),
        };
        for (P p : pieces) {
            ArmorInfo a = new ArmorInfo();
            a.stack   = new class_1799(p.item());
            a.percent = p.pct();
            PREVIEW_DATA.add(a);
        }
    }

    /**
     * Rows of the last accepted scan, replaced only when update() finds a difference; read by
     * isEmpty() and renderContent().
     */
    private final List<ArmorInfo> armorData = new ArrayList<>(4);

    public ArmorWidget() {
        super("armor_hud", "Armor");
        this.width  = 100;
        this.height = 70;
    }

    @Override
    public void update() {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            // Dirty is raised only when rows existed, so repeated calls with no player do not keep
            // asking for a redraw.
            if (!armorData.isEmpty()) { armorData.clear(); dirty = true; }
            return;
        }

        List<ArmorInfo> newData = new ArrayList<>(4);
        for (class_1304 slot : class_1304.values()) {
            // A row is made only for a slot that passes method_46643 holding a nonempty stack that
            // passes method_7963.
            if (!slot.method_46643()) continue;
            class_1799 stack = player.method_6118(slot);
            if (stack.method_7960() || !stack.method_7963()) continue;
            int max = stack.method_7936();
            ArmorInfo info = new ArmorInfo();
            info.stack   = stack;
            // Share of durability left: with max 250 and method_7919 returning 100, (250 - 100) *
            // 100 / 250 = 60, which drawRows colors yellow because it is not above 60.
            info.percent = (int)((max - stack.method_7919()) * 100.0f / max);
            newData.add(info);
        }

        // Reverses the order produced by the slot enumeration, so the last accepted slot becomes
        // the top row.
        Collections.reverse(newData);

        // Row count, each row's percent and each row's item are compared; dirty stays false when
        // all match.
        boolean changed = (newData.size() != armorData.size());
        if (!changed) {
            for (int i = 0; i < newData.size(); i++) {
                if (newData.get(i).percent != armorData.get(i).percent
                        || newData.get(i).stack.method_7909() != armorData.get(i).stack.method_7909()) { changed = true; break; }
            }
        }
        if (changed) {
            armorData.clear();
            armorData.addAll(newData);
            dirty = true;
        }
    }

    private List<ArmorInfo> activeData() {
        return shouldShowPreview() ? PREVIEW_DATA : armorData;
    }

    @Override
    protected int getContentWidth() {
        int maxWidth = 0;
        for (ArmorInfo info : activeData()) {
            // 16 and 4 match ICON_W and GAP in drawRows; changing one without the other makes the
            // measured width differ from the drawn row.
            int rowWidth = 16 + 4 + this.text.method_1727(info.percent + "%");
            maxWidth = Math.max(maxWidth, rowWidth);
        }
        return maxWidth;
    }

    @Override
    protected int getContentHeight() {
        // Same step as lineHeight in drawRows, font line height plus 6 pixels per row.
        return activeData().size() * (this.text.field_2000 + 6);
    }

    /**
     * Looks only at live rows, so the result does not depend on the preview list.
     */
    @Override public boolean isEmpty() { return armorData.isEmpty(); }

    private void drawRows(class_332 g, List<ArmorInfo> data) {
        // With a 9-pixel font the step is 15, so row 2 starts at 14 + 2 * 15 = 44.
        int baseY = 14;
        int lineHeight = this.text.field_2000 + 6;
        int ICON_W = 16;
        int GAP = 4;

        for (int i = 0; i < data.size(); i++) {
            ArmorInfo info = data.get(i);
            int percent = info.percent;
            // Above 60 is green, 31 to 60 yellow, 30 and below red.
            int color = (percent > 60) ? 0xFF00FF00 : (percent > 30) ? 0xFFFFFF55 : 0xFFFF5555;
            int y = baseY + i * lineHeight;
            String textStr = percent + "%";
            int textWidth = this.text.method_1727(textStr);
            int contentWidth = ICON_W + GAP + textWidth;
            // Each row is aligned on its own width, so rows with shorter text still meet the
            // snapped edge.
            int startX = getAlignedX(contentWidth);

            // When snapped right, the text comes first so the icon ends up at the outer edge; the
            // text is always drawn 4 pixels lower than the icon.
            if (snapXSide != AnchorSide.RIGHT) {
                g.method_51427(info.stack, startX, y);
                g.method_25303(this.text, textStr, startX + ICON_W + GAP, y + 4, color);
            } else {
                g.method_25303(this.text, textStr, startX, y + 4, color);
                g.method_51427(info.stack, startX + textWidth + GAP, y);
            }
        }
    }

    @Override protected void renderContent(class_332 g) { drawRows(g, armorData);   }
    @Override protected void renderPreview(class_332 g) { drawRows(g, PREVIEW_DATA); }
}
