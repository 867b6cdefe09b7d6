// Stand-in for the game (Minecraft): a text style, under the intermediary name the mod uses.
package net.minecraft;

/** An immutable style: a colour and a bold flag, each null while unset so that a parent's shows through. */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);

    public final class_124 color;
    public final Boolean bold;

    private class_2583(class_124 color, Boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    /** This style with a colour or BOLD applied; other codes leave it as it is. */
    public class_2583 apply(class_124 formatting) {
        if (formatting == class_124.BOLD) return new class_2583(color, true);
        return formatting.isColor() ? new class_2583(formatting, bold) : this;
    }

    /** This style over a parent: what this leaves unset comes from the parent. */
    public class_2583 withParent(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold);
    }
}
