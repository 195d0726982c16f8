// Stand-in for Brigadier's ArgumentType: reads one word, or with greedy() the rest of the input.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String input) throws CommandSyntaxException;

    default boolean greedy() {
        return false;
    }
}
