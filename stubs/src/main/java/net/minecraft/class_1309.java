// Stand-in for Minecraft's LivingEntity: health and status effects.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float health = 20.0F;
    public final Map<class_1294, class_1293> effects = new LinkedHashMap<>();

    public float method_6063() {
        return 20.0F;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public boolean method_6012() {
        boolean hadEffects = !effects.isEmpty();
        effects.clear();
        return hadEffects;
    }

    /**
     * Always replaces any earlier effect and returns true, whereas Minecraft can refuse the effect
     * or keep the existing one and return false.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect, effect);
        return true;
    }
}
