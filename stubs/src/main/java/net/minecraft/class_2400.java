// Stand-in for Minecraft's SimpleParticleType.
package net.minecraft;

public final class class_2400 implements class_2394 {
}
