// Stand-in for the command library (com.mojang:brigadier), which no reachable registry serves.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

/** A node matched by one whole space-separated word. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> self() {
        return this;
    }

    @Override
    protected int parse(String input, int pos, CommandContext<S> context) {
        int end = pos + literal.length();
        boolean whole = input.startsWith(literal, pos) && (end == input.length() || input.charAt(end) == ' ');
        return whole ? end : -1;
    }
}
