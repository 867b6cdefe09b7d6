// Stand-in for the game client and Fabric Loader: does the host's part and no more.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Collections;

/**
 * Loads the client mods on the classpath, then reads standard input line by line: "/..." is a client command,
 * "game: ..." a game message, "overlay: ..." an action bar message, and any other line a player's chat message.
 * The working folder is the game folder.
 */
public class Main {
    public static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();

    public static void main(String[] args) throws Exception {
        loadMods();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) receive(line);
    }

    /** Creates each "client" entrypoint of every fabric.mod.json, initializes it, then fires command registration. */
    public static void loadMods() throws Exception {
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("client")) continue;
                for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                    ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                            .onInitializeClient();
                }
            }
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
    }

    public static void receive(String line) {
        class_329 hud = class_310.method_1551().field_1705;
        if (line.startsWith("/")) {
            try {
                DISPATCHER.execute(line.substring(1), new FabricClientCommandSource());
            } catch (CommandSyntaxException e) {
                hud.method_1743().method_1812(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061));
            }
        } else if (line.startsWith("game: ")) {
            hud.method_1743().method_1812(ClientReceiveMessageEvents.MODIFY_GAME.invoker()
                    .modifyReceivedGameMessage(class_2561.method_43470(line.substring(6)), false));
        } else if (line.startsWith("overlay: ")) {
            hud.method_1758(ClientReceiveMessageEvents.MODIFY_GAME.invoker()
                    .modifyReceivedGameMessage(class_2561.method_43470(line.substring(9)), true), false);
        } else {
            class_2561 message = class_2561.method_43470(line);
            if (ClientReceiveMessageEvents.ALLOW_CHAT.invoker()
                    .allowReceiveChatMessage(message, null, null, null, Instant.now())) {
                hud.method_1743().method_1812(message);
            }
        }
    }
}
