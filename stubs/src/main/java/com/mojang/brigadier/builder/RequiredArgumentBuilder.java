// Stand-in for the command library (com.mojang:brigadier), which no reachable registry serves.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A node that reads a named string argument into the context. */
public class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    private final String name;
    private final StringArgumentType type;

    public RequiredArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    protected RequiredArgumentBuilder<S> self() {
        return this;
    }

    @Override
    protected int parse(String input, int pos, CommandContext<S> context) throws CommandSyntaxException {
        int[] cursor = {pos};
        context.arguments.put(name, type.parse(input, cursor));
        return cursor[0];
    }
}
