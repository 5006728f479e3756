/*
 * Reports recent changes in the player's inventory as lines such as "+5 name" or "-64 name", each
 * kept for about three seconds after its last change. update runs at most once per 150 ms; it
 * totals counts per item across all slots, compares them with the previous scan's totals in
 * lastTotals and folds each difference into changes. The render and size methods read changes, or
 * the fixed PREVIEW_CHANGES sample when previewing with nothing real to show.
 */
package me.sage.lunartweaks.client.render.hud.widget;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.sage.lunartweaks.client.render.hud.HudWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class ItemPickupWidget extends HudWidget {

    /**
     * Per-item totals from the previous scan, keyed by each stack's method_7909 value.
     */
    private final Map<Object, Integer> lastTotals = new HashMap<>();
    private final Map<Object, Integer> currentTotals = new HashMap<>();
    /**
     * A linked map keeps lines in the order each item first changed, and updating an existing key
     * keeps its place.
     */
    private final Map<Object, ChangeData> changes = new LinkedHashMap<>();

    private static final long MESSAGE_LIFETIME_MS = 3000L;
    private static final long UPDATE_RATE_MS = 150L;
    private long lastUpdate = 0;
    /** False until a scan with a player has filled lastTotals; that scan reports nothing. */
    private boolean hasBaseline = false;

    @Environment(EnvType.CLIENT)
    private static class ChangeData {
        final int amount;
        final long time;
        ChangeData(int amount, long time) {
            this.amount = amount;
            this.time = time;
        }
    }

    /**
     * Sample lines with time 0; they never pass through the expiry step in update.
     */
    private static final Map<Object, ChangeData> PREVIEW_CHANGES = new LinkedHashMap<>();
    static {
        PREVIEW_CHANGES.put(class_1802.field_8477, new ChangeData(2, 0));
        PREVIEW_CHANGES.put(class_1802.field_8695, new ChangeData(5, 0));
        PREVIEW_CHANGES.put(class_1802.field_8831, new ChangeData(-64, 0));
    }

    public ItemPickupWidget() {
        super("item_hud", "Items");
    }

    @Override
    public boolean isEmpty() {
        // Empty whenever no real change is pending, whether or not the widget is in preview.
        return changes.isEmpty();
    }

    @Override
    public void update() {
        long now = System.currentTimeMillis();
        // Calls that come within 150 ms of the last scan return without changing anything.
        if (now - lastUpdate < UPDATE_RATE_MS) return;
        lastUpdate = now;

        class_746 player = class_310.method_1551().field_1724;
        // With no player, pending lines are dropped, and the next scan with a player takes the
        // items already held as its baseline instead of reporting them as pickups.
        if (player == null) {
            hasBaseline = false;
            if (!changes.isEmpty()) {
                changes.clear();
                this.dirty = true;
            }
            return;
        }

        currentTotals.clear();
        class_1661 inv = player.method_31548();

        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);

            if (stack.method_7960()) continue;
            Object key = stack.method_7909();

            // Stacks of the same item in several slots add together, so 64 + 10 gives 74.
            currentTotals.put(key, currentTotals.getOrDefault(key, 0) + stack.method_7947());
        }

        // The first scan copies its totals into lastTotals, so every diff below is zero and
        // nothing is reported.
        if (!hasBaseline) { lastTotals.clear(); lastTotals.putAll(currentTotals); hasBaseline = true; }

        // Process deltas
        for (Map.Entry<Object, Integer> entry : currentTotals.entrySet()) {
            Object key = entry.getKey();
            // Example: 10 held before and 15 now gives +5. Another +3 within the lifetime makes
            // the entry +8 and restarts its timer.
            int diff = entry.getValue() - lastTotals.getOrDefault(key, 0);
            if (diff != 0) {
                changes.compute(key, (k, old) -> new ChangeData(
                        (old != null ? old.amount : 0) + diff, now
                ));
                this.dirty = true;
            }
        }

        // An item gone from every slot is missing from currentTotals, so the loop above never sees
        // it. Here its whole previous total is subtracted, such as -15 after dropping all 15.
        for (Map.Entry<Object, Integer> entry : lastTotals.entrySet()) {
            Object key = entry.getKey();
            if (!currentTotals.containsKey(key)) {
                changes.compute(key, (k, old) -> new ChangeData(
                        (old != null ? old.amount : 0) - entry.getValue(), now
                ));
                this.dirty = true;
            }
        }

        lastTotals.clear();
        lastTotals.putAll(currentTotals);

        // The size is compared after the removal so that expiry alone also marks the widget dirty.
        int sizeBefore = changes.size();
        // Strict >, so an entry survives until more than 3000 ms have passed since its last
        // change. One whose changes added up to zero goes at once.
        changes.entrySet().removeIf(e -> now - e.getValue().time > MESSAGE_LIFETIME_MS || e.getValue().amount == 0);
        if (changes.size() != sizeBefore) this.dirty = true;
    }

    @Override
    protected void renderContent(class_332 context) {
        drawLines(context, changes);
    }

    @Override
    protected void renderPreview(class_332 context) {
        drawLines(context, PREVIEW_CHANGES);
    }

    private void drawLines(class_332 context, Map<Object, ChangeData> dataMap) {
        // Font line height plus spacing
        int lineHeight = text.field_2000 + 2;
        // Lines are stacked lineHeight apart, so the third line starts at y = 2 * (9 + 2) = 22 for
        // a 9-pixel line.
        int lineIndex = 0;

        for (Map.Entry<Object, ChangeData> entry : dataMap.entrySet()) {
            ChangeData data = entry.getValue();

            String name = ((class_1792) entry.getKey()).method_63680().getString();
            // update removes zero amounts before any draw, and the samples are all nonzero, so the
            // "-" branch only meets losses. Gains and losses each get their own color.
            String textLine = (data.amount > 0 ? "+" : "-") + Math.abs(data.amount) + " " + name;
            int color = data.amount > 0 ? 0xFF55FF55 : 0xFFFF5555;
            context.method_25303(text, textLine, 0, lineIndex * lineHeight, color);
            lineIndex++;
        }
    }

    @Override
    protected int getContentWidth() {
        Map<Object, ChangeData> map = activeData();
        if (map.isEmpty()) return 0;
        int maxWidth = 0;
        for (Map.Entry<Object, ChangeData> entry : map.entrySet()) {
            String name = ((class_1792) entry.getKey()).method_63680().getString();
            String textLine = (entry.getValue().amount > 0 ? "+" : "-") + Math.abs(entry.getValue().amount) + " " + name;
            maxWidth = Math.max(maxWidth, text.method_1727(textLine));
        }
        // Width is capped at 150 pixels whatever the longest line measures.
        return Math.min(maxWidth, 150);
    }

    @Override
    protected int getContentHeight() {
        Map<Object, ChangeData> map = activeData();
        if (map.isEmpty()) return 0;
        // Matches the spacing in drawLines: three lines give 3 * (9 + 2) = 33.
        return map.size() * (text.field_2000 + 2);
    }

    private Map<Object, ChangeData> activeData() {
        // Sample lines are used only in preview with editorPreview set and no real changes
        // pending.
        return (inPreview && editorPreview && changes.isEmpty()) ? PREVIEW_CHANGES : changes;
    }
}
