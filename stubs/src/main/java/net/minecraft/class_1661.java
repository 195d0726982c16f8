// Stand-in for Minecraft's PlayerInventory: 36 main slots, then the off hand (slot 36).
package net.minecraft;

public class class_1661 {
    public static final int OFF_HAND = 36;
    private final class_1799[] slots = new class_1799[OFF_HAND + 1];

    public class_1661() {
        for (int i = 0; i < slots.length; i++) slots[i] = new class_1799();
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        slots[slot] = stack;
    }

    /**
     * Moves what it can of the stack into the main slots: first onto stacks it merges with, up to their
     * max count, then into empty slots. True when anything moved.
     */
    public boolean method_7394(class_1799 stack) {
        int before = stack.count;
        for (boolean intoEmpty : new boolean[] {false, true}) {
            for (int i = 0; i < OFF_HAND && !stack.method_7960(); i++) {
                if (intoEmpty != slots[i].method_7960() || !intoEmpty && !slots[i].stacksWith(stack)) continue;
                if (intoEmpty) slots[i] = stack.copyWithCount(0);
                int moved = Math.min(stack.count, stack.maxCount() - slots[i].count);
                slots[i].count += moved;
                stack.count -= moved;
            }
        }
        return stack.count < before;
    }
}
