// Stand-in for Brigadier's CommandNode: a literal (no type) or an argument node.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }

    public void addChild(CommandNode<S> child) {
        children.add(child);
    }

    /** The literal child named word, else the first argument child, among those the source may use. */
    public CommandNode<S> child(String word, S source) {
        CommandNode<S> argument = null;
        for (CommandNode<S> child : children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null && child.name.equals(word)) return child;
            if (child.type != null && argument == null) argument = child;
        }
        return argument;
    }

    public String name() {
        return name;
    }

    public ArgumentType<?> type() {
        return type;
    }

    public Command<S> command() {
        return command;
    }
}
