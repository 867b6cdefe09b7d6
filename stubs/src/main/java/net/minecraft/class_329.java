// Stand-in for the game (Minecraft): the in-game HUD, under its intermediary name.
package net.minecraft;

/** The in-game HUD: its chat, and the action bar above the hotbar. */
public class class_329 {
    private final class_338 chat = new class_338();

    public class_338 method_1743() {
        return chat;
    }

    /** Shows a message on the action bar: on standard output, marked as such. */
    public void method_1758(class_2561 message, boolean tinted) {
        System.out.println("[action bar] " + class_338.ansi(message));
    }
}
