// Stand-in for Minecraft's BlockHitResult: the block a player right-clicks.
package net.minecraft;

public final class class_3965 {
}
