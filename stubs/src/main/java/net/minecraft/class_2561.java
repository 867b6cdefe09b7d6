// Stand-in for the game (Minecraft): chat text, under the intermediary name the mod uses.
package net.minecraft;

import java.util.Optional;

/** A piece of styled text with child texts after it. */
public interface class_2561 {
    /** A literal text. */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /**
     * Hands each piece of text, in order, to the visitor with its style merged onto its parents' and the given
     * one; stops at the first piece for which the visitor returns a value.
     */
    <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style);

    /** The plain text of this text and all its children, in order. */
    default String getString() {
        StringBuilder plain = new StringBuilder();
        method_27658((style, text) -> {
            plain.append(text);
            return Optional.empty();
        }, class_2583.field_24360);
        return plain.toString();
    }

    interface class_5246<T> {
        Optional<T> accept(class_2583 style, String text);
    }
}
