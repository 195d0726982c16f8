// Stand-in for Minecraft's ItemStack: an item, a count and its data components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    private final class_1792 item;
    public int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    /** An empty stack. */
    public class_1799() {
        this(null, 0);
    }

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 item() {
        // Gives null for an empty stack, where Minecraft gives the air item.
        return method_7960() ? null : item;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return !method_7960() && this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        // Sees only components set on this stack, while Minecraft also falls back to the item's
        // default components.
        return (T) components.get(type);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public class_1799 method_7972() {
        return copyWithCount(count);
    }

    public class_1799 copyWithCount(int count) {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public int maxCount() {
        return item.maxCount;
    }

    /** Stacks merge only when item and components are the same. */
    public boolean stacksWith(class_1799 other) {
        return item == other.item && components.equals(other.components);
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : item + " x" + count + (components.isEmpty() ? "" : " " + components);
    }
}
