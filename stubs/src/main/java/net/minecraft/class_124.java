// Stand-in for the game (Minecraft): its text formatting codes, under the intermediary name the mod uses.
package net.minecraft;

/** Colours and styles of chat text, each with the ANSI code that shows it on a terminal. */
public enum class_124 {
    BLACK(30), DARK_BLUE(34), DARK_GREEN(32), DARK_AQUA(36), DARK_RED(31), DARK_PURPLE(35), GOLD(33), GRAY(37),
    DARK_GRAY(90), BLUE(94), GREEN(92), AQUA(96), RED(91), LIGHT_PURPLE(95), YELLOW(93), WHITE(97),
    OBFUSCATED(8), BOLD(1), STRIKETHROUGH(9), UNDERLINE(4), ITALIC(3), RESET(0);

    public static final class_124 field_1065 = GOLD;
    public static final class_124 field_1067 = BOLD;
    public static final class_124 field_1060 = GREEN;
    public static final class_124 field_1061 = RED;
    public static final class_124 field_1054 = YELLOW;
    public static final class_124 field_1080 = GRAY;
    public static final class_124 field_1075 = AQUA;

    public final int ansi;

    class_124(int ansi) {
        this.ansi = ansi;
    }

    public boolean isColor() {
        return ansi >= 30;
    }
}
