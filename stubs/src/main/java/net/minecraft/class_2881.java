// Stand-in for Minecraft's EnderDragonFight.
package net.minecraft;

public class class_2881 {
    public boolean previouslyKilled;

    public boolean method_12536() {
        return previouslyKilled;
    }
}
