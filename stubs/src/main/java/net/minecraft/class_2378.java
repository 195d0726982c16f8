// Stand-in for Minecraft's Registry: what is registered, kept under its id in registration order.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final class_5321<class_2378<T>> key;
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public class_2378(class_5321<class_2378<T>> key) {
        this.key = key;
    }

    /**
     * These registries never freeze, so registration works at any time; Minecraft's reject new
     * entries once frozen.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.entries.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Duplicate registration for " + id + " in " + registry.key.value());
        }
        return entry;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.method_29177(), entry);
    }

    public class_5321<class_2378<T>> method_46765() {
        return key;
    }

    public T get(class_2960 id) {
        return entries.get(id);
    }

    public Map<class_2960, T> entries() {
        return Collections.unmodifiableMap(entries);
    }
}
