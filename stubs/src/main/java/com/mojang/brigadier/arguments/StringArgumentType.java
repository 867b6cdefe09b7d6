// Stand-in for the command library (com.mojang:brigadier), which no reachable registry serves.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A string argument: one unquoted word, a quoted or unquoted string, or the rest of the input. */
public class StringArgumentType {
    private enum Kind { WORD, STRING, GREEDY }

    private final Kind kind;

    private StringArgumentType(Kind kind) {
        this.kind = kind;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(Kind.WORD);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(Kind.STRING);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(Kind.GREEDY);
    }

    /**
     * An argument that was never read gives null here, where Brigadier throws
     * IllegalArgumentException.
     */
    public static String getString(CommandContext<?> context, String name) {
        return (String) context.arguments.get(name);
    }

    /** Reads the argument at input[cursor[0]..] and moves cursor[0] past it. */
    public String parse(String input, int[] cursor) throws CommandSyntaxException {
        int start = cursor[0];
        if (kind == Kind.GREEDY) {
            cursor[0] = input.length();
            return input.substring(start);
        }
        char first = input.charAt(start);
        if (kind == Kind.STRING && (first == '"' || first == '\'')) {
            StringBuilder value = new StringBuilder();
            for (int i = start + 1; i < input.length(); i++) {
                char c = input.charAt(i);
                if (c == first) {
                    cursor[0] = i + 1;
                    return value.toString();
                }
                if (c == '\\' && i + 1 < input.length()) c = input.charAt(++i);
                value.append(c);
            }
            throw new CommandSyntaxException("Unclosed quoted string: " + input.substring(start));
        }
        int end = start;
        // Any Unicode letter or digit counts here, where Brigadier allows only ASCII ones; an
        // empty word throws below, where Brigadier returns an empty string.
        while (end < input.length()
                && (Character.isLetterOrDigit(input.charAt(end)) || "_-.+".indexOf(input.charAt(end)) >= 0)) {
            end++;
        }
        if (end == start) throw new CommandSyntaxException("Expected a word: " + input.substring(start));
        cursor[0] = end;
        return input.substring(start, end);
    }
}
