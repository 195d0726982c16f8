// Stand-in for Minecraft's Text: literal or translatable text.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public interface class_2561 {
    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null, List.of());
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, List.of());
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, Arrays.asList(args));
    }

    /** The text as a player reads it: keys translated through the lang files, arguments filled in. */
    String getString();
}
