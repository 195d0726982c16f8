// Stand-in for Minecraft's ComponentType: the key of one data component of a stack.
package net.minecraft;

public record class_9331<T>(String id) {
    @Override
    public String toString() {
        return id;
    }
}
