// Stand-in for Minecraft's StatusEffectInstance: an effect with the ticks it has left.
package net.minecraft;

public class class_1293 {
    public final class_1294 effect;
    public int duration;
    public final int amplifier;

    public class_1293(class_1294 effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() {
        return effect.id + " " + duration + " ticks, amplifier " + amplifier;
    }
}
