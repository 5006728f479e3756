// Stand-in for Minecraft's PlayerInventory (class_1661): 36 slots of stacks up to 64.
package net.minecraft;

public class class_1661 {
    private final class_1799[] slots = new class_1799[36];

    public class_1661() {
        java.util.Arrays.fill(slots, class_1799.field_8037);
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    /** Fills stacks of the item already held, then empty slots. */
    public void give(class_1792 item, int count) {
        for (int i = 0; i < slots.length && count > 0; i++) {
            if (slots[i].method_7909() == item && !slots[i].method_7960() && slots[i].method_7947() < 64) {
                int added = Math.min(count, 64 - slots[i].method_7947());
                slots[i].setCount(slots[i].method_7947() + added);
                count -= added;
            }
        }
        for (int i = 0; i < slots.length && count > 0; i++) {
            if (slots[i].method_7960()) {
                slots[i] = new class_1799(item, Math.min(count, 64));
                count -= slots[i].method_7947();
            }
        }
    }

    /** Takes up to count of the item, from the last slot back. */
    public void take(class_1792 item, int count) {
        for (int i = slots.length - 1; i >= 0 && count > 0; i--) {
            if (slots[i].method_7909() == item && !slots[i].method_7960()) {
                int taken = Math.min(count, slots[i].method_7947());
                slots[i].setCount(slots[i].method_7947() - taken);
                if (slots[i].method_7960()) slots[i] = class_1799.field_8037;
                count -= taken;
            }
        }
    }
}
