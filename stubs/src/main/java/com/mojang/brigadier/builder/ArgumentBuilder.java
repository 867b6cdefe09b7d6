// Stand-in for the command library (com.mojang:brigadier), which no reachable registry serves.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

/** A node of a command tree: its children and the command it runs when the input ends at it. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    protected abstract T self();

    /** Reads this node at input[pos..]; returns where it ends, or -1 when it is not this node. */
    protected abstract int parse(String input, int pos, CommandContext<S> context) throws CommandSyntaxException;

    /** Runs the command that input[pos..] names below this node, pos being just past this node and its space. */
    public int execute(String input, int pos, CommandContext<S> context) throws CommandSyntaxException {
        if (pos == input.length()) {
            if (command == null) throw new CommandSyntaxException("Incomplete command: " + input);
            return command.run(context);
        }
        if (children.isEmpty()) {
            throw new CommandSyntaxException("Unexpected input after command: " + input.substring(pos));
        }
        for (ArgumentBuilder<S, ?> child : children) {
            int end = child.parse(input, pos, context);
            if (end < 0) continue;
            if (end < input.length() && input.charAt(end) != ' ') {
                throw new CommandSyntaxException("Unexpected input after argument: " + input.substring(end));
            }
            return child.execute(input, Math.min(end + 1, input.length()), context);
        }
        throw new CommandSyntaxException("Unknown command: " + input.substring(pos));
    }
}
