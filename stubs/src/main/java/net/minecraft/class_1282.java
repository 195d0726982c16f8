// Stand-in for Minecraft's DamageSource: carries the death message it gives.
package net.minecraft;

public class class_1282 {
    private final String deathMessage;

    public class_1282(String deathMessage) {
        this.deathMessage = deathMessage;
    }

    public class_2561 method_5506(class_1309 killed) {
        return class_2561.method_43470(deathMessage);
    }
}
