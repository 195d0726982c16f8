// Stand-in for Minecraft's Hand: the main hand, then the off hand.
package net.minecraft;

public enum class_1268 {
    field_5808, field_5810
}
