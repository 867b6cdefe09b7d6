// Stand-in for the game (Minecraft): the client, under the intermediary name the mod uses.
package net.minecraft;

/** The one game client, holding its in-game HUD. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_329 field_1705 = new class_329();

    public static class_310 method_1551() {
        return INSTANCE;
    }
}
