// Stand-in for Minecraft's ItemStackParticleEffect: an item particle showing a stack.
package net.minecraft;

public record class_2392(class_2400 type, class_1799 stack) implements class_2394 {
}
