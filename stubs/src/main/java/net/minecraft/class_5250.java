// Stand-in for the game (Minecraft): mutable text, under the intermediary name the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** A literal text whose style and children can be changed; each change returns this text. */
public class class_5250 implements class_2561 {
    private final String text;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> children = new ArrayList<>();

    class_5250(String text) {
        this.text = text;
    }

    /** Appends a child. */
    public class_5250 method_10852(class_2561 child) {
        children.add(child);
        return this;
    }

    /** Sets the style. */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** Applies a colour or bold. */
    public class_5250 method_27692(class_124 formatting) {
        style = style.apply(formatting);
        return this;
    }

    /** Applies each colour or bold in turn. */
    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) method_27692(formatting);
        return this;
    }

    @Override
    public <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 parent) {
        class_2583 merged = style.withParent(parent);
        Optional<T> result = visitor.accept(merged, text);
        for (int i = 0; i < children.size() && result.isEmpty(); i++) {
            result = children.get(i).method_27658(visitor, merged);
        }
        return result;
    }
}
