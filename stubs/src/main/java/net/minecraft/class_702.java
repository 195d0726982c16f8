// Stand-in for Minecraft's ParticleManager: counts the particles added, keeping the first and last position.
package net.minecraft;

public class class_702 {
    public int count;
    public class_243 first, last;

    public void method_3056(class_2394 particle, double x, double y, double z,
                            double velocityX, double velocityY, double velocityZ) {
        last = new class_243(x, y, z);
        if (count++ == 0) first = last;
    }
}
