// Stand-in for Fabric API, which no reachable registry serves.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

/** Events for messages the client receives, before they are shown. */
public class ClientReceiveMessageEvents {
    /** A player's chat message is shown only if every listener returns true. */
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>(listeners -> (message, signed, sender, params, time) -> {
        for (AllowChat listener : listeners) {
            if (!listener.allowReceiveChatMessage(message, signed, sender, params, time)) return false;
        }
        return true;
    });

    /** A game message is passed through each listener in turn, and what the last returns is shown. */
    public static final Event<ModifyGame> MODIFY_GAME = new Event<>(listeners -> (message, overlay) -> {
        for (ModifyGame listener : listeners) message = listener.modifyReceivedGameMessage(message, overlay);
        return message;
    });

    @FunctionalInterface
    public interface AllowChat {
        boolean allowReceiveChatMessage(class_2561 message, Object signedMessage, Object sender, Object params,
                Object receptionTimestamp);
    }

    @FunctionalInterface
    public interface ModifyGame {
        class_2561 modifyReceivedGameMessage(class_2561 message, boolean overlay);
    }
}
