// Stand-in for the game (Minecraft): the chat HUD, under the intermediary name the mod uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** The chat: prints each message as one line on standard output, colour and bold as ANSI codes, and keeps it. */
public class class_338 {
    public final List<class_2561> messages = new ArrayList<>();

    /** Shows a message. */
    public void method_1812(class_2561 message) {
        messages.add(message);
        System.out.println(ansi(message));
    }

    static String ansi(class_2561 message) {
        StringBuilder line = new StringBuilder();
        message.method_27658((style, text) -> {
            line.append("\033[0");
            if (style.color != null) line.append(';').append(style.color.ansi);
            if (Boolean.TRUE.equals(style.bold)) line.append(";1");
            line.append('m').append(text);
            return Optional.empty();
        }, class_2583.field_24360);
        return line.append("\033[0m").toString();
    }
}
