// Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes, walked word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * At each word a literal child of that name is taken before an argument child; a child whose
     * requirement the source does not meet is not seen.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        String rest = input.strip();
        while (!rest.isEmpty()) {
            String word = rest.split(" ", 2)[0];
            CommandNode<S> next = node.child(word, source);
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            String token = next.type() != null && next.type().greedy() ? rest : word;
            if (next.type() != null) arguments.put(next.name(), next.type().parse(token));
            rest = rest.substring(token.length()).strip();
            node = next;
        }
        if (node.command() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command().run(new CommandContext<>(source, arguments));
    }
}
