package com.talrito.chatalert;

import net.fabricmc.api.ClientModInitializer;

/**
 * Main entry point of the mod.
 * Initializes the chat listener and registers the commands.
 */
public class ChatAlertMod implements ClientModInitializer {

    /**
     * Both calls only register callbacks, so nothing runs until a message or command arrives.
     */
    @Override
    public void onInitializeClient() {
        ChatListener.register();
        ChatAlertCommands.register();
    }
}
