/*
 * Tracks how many of each item the local player holds and lists recent gains and losses as lines
 * such as "+3 name". update() runs at most once every 150 ms. It totals every nonempty inventory
 * slot by item, compares these totals with the previous scan and folds each difference into a
 * running amount per item, stamped with the time of its latest change. An entry is dropped 3000 ms
 * after its last change or as soon as it nets to zero. Rendering and sizing read only the changes
 * map.
 */
package me.sage.lunartweaks.client.render.hud;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class ItemPickupWidget extends HudWidget {

    /**
     * lastTotals holds the previous scan and currentTotals is refilled each scan; keys are the
     * items of the stacks.
     */
    private final Map<Object, Integer> lastTotals     = new HashMap<>();
    private final Map<Object, Integer> currentTotals  = new HashMap<>();
    /**
     * Net amount per item with the time it last changed; differences from several scans add up
     * while changes keep arriving.
     */
    private final Map<Object, ChangeData> changes     = new HashMap<>();

    private static final long MESSAGE_LIFETIME_MS = 3000;
    private static final long UPDATE_RATE_MS      = 150;
    private long lastUpdate = 0;
    /** False until a scan with a player has filled lastTotals; that scan reports nothing. */
    private boolean hasBaseline = false;

    public ItemPickupWidget() {
        super("item_hud", "Items");
    }

    @Override
    public void update() {
        long now = System.currentTimeMillis();
        // A call within 150 ms of the last accepted one does nothing, and lastUpdate moves only
        // when a call goes ahead.
        if (now - lastUpdate < UPDATE_RATE_MS) return;
        lastUpdate = now;

        class_746 player = class_310.method_1551().field_1724;
        // Returns before expiry, so changes stay visible while there is no player. The next scan
        // with a player takes the items already held as its baseline.
        if (player == null) { hasBaseline = false; return; }

        currentTotals.clear();
        class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (!stack.method_7960()) {
                Object key = stack.method_7909();
                // Stacks of one item in different slots add up: 64 in one slot and 10 in another
                // give 74.
                currentTotals.put(key, currentTotals.getOrDefault(key, 0) + stack.method_7947());
            }
        }

        // Copying the current totals into lastTotals makes every difference zero on this scan, so
        // items already held are not reported as gained.
        if (!hasBaseline) { lastTotals.clear(); lastTotals.putAll(currentTotals); hasBaseline = true; }

        for (var entry : currentTotals.entrySet()) {
            Object key = entry.getKey();
            int diff = entry.getValue() - lastTotals.getOrDefault(key, 0);
            if (diff != 0) {
                ChangeData old = changes.get(key);
                // Adds to the amount still shown: +3 and then +2 within the lifetime shows +5, and
                // the new timestamp restarts the 3000 ms lifetime.
                changes.put(key, new ChangeData((old != null ? old.amount : 0) + diff, now));
            }
        }

        // Items absent from this scan were fully removed; the first loop never visits them, so
        // their whole previous count is subtracted here.
        for (var entry : lastTotals.entrySet()) {
            Object key = entry.getKey();
            if (!currentTotals.containsKey(key)) {
                ChangeData old = changes.get(key);
                changes.put(key, new ChangeData((old != null ? old.amount : 0) - entry.getValue(), now));
            }
        }

        lastTotals.clear(); lastTotals.putAll(currentTotals);
        // Changes that added up to zero go at once.
        changes.entrySet().removeIf(e -> now - e.getValue().time > MESSAGE_LIFETIME_MS || e.getValue().amount == 0);
        // Set on every accepted scan, whether or not anything changed.
        dirty = true;
    }

    @Override
    protected void renderContent(class_332 g) {
        int baseY = 14;
        int lineHeight = this.text.field_2000 + 2;
        int lineIndex = 0;
        // With height 100 and a 9-pixel font, (100 - 14) / 11 = 7 lines; any further entries are
        // not drawn.
        int maxLines = (this.height - 10 - 4) / lineHeight;

        // HashMap iteration order decides which entries are drawn and in what order.
        for (var entry : changes.entrySet()) {
            if (lineIndex >= maxLines) break;
            ChangeData data = entry.getValue();
            int diff = data.amount;
            // Amounts are never zero here because update() removes zero entries, so the red branch
            // always means a loss.
            int color = diff > 0 ? 0xFF00FF00 : 0xFFFF5555;
            String name = ((class_1792) entry.getKey()).method_63680().getString();
            // The sign is written separately and the number through Math.abs, so -2 prints as "-2
            // name".
            String line = (diff > 0 ? "+" : "-") + Math.abs(diff) + " " + name;
            int width = this.text.method_1727(line);
            int x = getAlignedX(width);
            g.method_25303(this.text, line, x, baseY + (lineIndex * lineHeight), color);
            lineIndex++;
        }
    }

    @Override
    protected int getContentWidth() {
        int maxWidth = 0;
        for (var entry : changes.entrySet()) {
            ChangeData data = entry.getValue();
            String name = ((class_1792) entry.getKey()).method_63680().getString();
            String line = (data.amount > 0 ? "+" : "-") + Math.abs(data.amount) + " " + name;
            maxWidth = Math.max(maxWidth, this.text.method_1727(line));
        }
        // Capped at 150 however long a line is.
        return Math.min(maxWidth, 150);
    }

    @Override
    protected int getContentHeight() {
        // Every entry counts, at font line height plus 2.
        return changes.size() * (this.text.field_2000 + 2);
    }

    @Environment(EnvType.CLIENT)
    private static class ChangeData {
        final int amount; final long time;
        ChangeData(int amount, long time) { this.amount = amount; this.time = time; }
    }
}
