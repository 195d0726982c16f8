// Stand-in for Minecraft's ItemCooldownManager: ticks left per item id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1796 {
    public final Map<class_2960, Integer> cooldowns = new LinkedHashMap<>();

    public void method_62835(class_1799 stack, int ticks) {
        // Keys the cooldown by item id; Minecraft keys it by cooldown group, which an item can set
        // apart from its id.
        cooldowns.put(stack.item().key.method_29177(), ticks);
    }

    public boolean isCoolingDown(class_1799 stack) {
        return !stack.method_7960() && cooldowns.containsKey(stack.item().key.method_29177());
    }

    public void tick() {
        cooldowns.replaceAll((id, ticks) -> ticks - 1);
        cooldowns.values().removeIf(ticks -> ticks <= 0);
    }
}
