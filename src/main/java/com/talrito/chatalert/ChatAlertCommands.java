/*
 * Registers the client-side /chatalert command tree with Brigadier through Fabric's registration
 * callback, and holds one handler per subcommand. Each handler reads its arguments and looks up an
 * entry by phrase, ignoring case, in the shared ChatAlertConfig.get().alerts list. It then changes
 * that entry in place, saves the config and sends coloured feedback. The same list is what
 * ChatListener scans on each incoming message, so saved changes affect matching and highlighting.
 * Handlers return Command.SINGLE_SUCCESS when they act and 0 when they reject the input.
 */
package com.talrito.chatalert;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.talrito.chatalert.config.AlertEntry;
import com.talrito.chatalert.config.ChatAlertConfig;

import java.util.Locale;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * Complete set of commands for managing words/phrases and their alerts.
 */
public class ChatAlertCommands {

    /**
     * Only attaches a listener; the tree is built when Fabric fires the callback. greedyString
     * consumes the rest of the input, so phrases with spaces work for add, remove, the toggles and
     * test. The sound and color subcommands take the phrase as string() because another argument
     * follows, so a multi-word phrase must be quoted: /chatalert sound "good game" C:\s\gg.wav
     * gives phrase "good game" and path C:\s\gg.wav. The color argument is a single word() token
     * such as light_purple.
     */
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(
                ClientCommandManager.literal("chatalert")
                    .executes(ctx -> {
                        ctx.getSource().sendFeedback(class_2561.method_43470(
                            "Usage: /chatalert add|remove|list|sound|togglesound|togglehighlight|color|test"));
                        // Brigadier treats the returned int as the result count: SINGLE_SUCCESS (1)
                        // marks success and 0 marks a rejected command.
                        return Command.SINGLE_SUCCESS;
                    })
                    .then(ClientCommandManager.literal("add")
                        .then(ClientCommandManager.argument("phrase", StringArgumentType.greedyString())
                            .executes(ChatAlertCommands::add)))
                    .then(ClientCommandManager.literal("remove")
                        .then(ClientCommandManager.argument("phrase", StringArgumentType.greedyString())
                            .executes(ChatAlertCommands::remove)))
                    .then(ClientCommandManager.literal("list")
                        .executes(ChatAlertCommands::list))
                    .then(ClientCommandManager.literal("sound")
                        .then(ClientCommandManager.argument("phrase", StringArgumentType.string())
                            .then(ClientCommandManager.argument("path", StringArgumentType.greedyString())
                                .executes(ChatAlertCommands::setSound))))
                    .then(ClientCommandManager.literal("togglesound")
                        .then(ClientCommandManager.argument("phrase", StringArgumentType.greedyString())
                            .executes(ChatAlertCommands::toggleSound)))
                    .then(ClientCommandManager.literal("togglehighlight")
                        .then(ClientCommandManager.argument("phrase", StringArgumentType.greedyString())
                            .executes(ChatAlertCommands::toggleHighlight)))
                    .then(ClientCommandManager.literal("color")
                        .then(ClientCommandManager.argument("phrase", StringArgumentType.string())
                            .then(ClientCommandManager.argument("color", StringArgumentType.word())
                                .executes(ChatAlertCommands::setColor))))
                    .then(ClientCommandManager.literal("test")
                        .then(ClientCommandManager.argument("phrase", StringArgumentType.greedyString())
                            .executes(ChatAlertCommands::test)))
            );
        });
    }

    private static int add(CommandContext<FabricClientCommandSource> ctx) {
        String phrase = StringArgumentType.getString(ctx, "phrase");
        ChatAlertConfig cfg = ChatAlertConfig.get();

        // The duplicate check ignores case, so adding "Hello" is refused when "hello" exists, and
        // nothing is saved.
        boolean exists = cfg.alerts.stream()
            .anyMatch(a -> a.phrase.equalsIgnoreCase(phrase));

        if (exists) {
            ctx.getSource().sendFeedback(class_2561.method_43470(
                "An entry for \"" + phrase + "\" already exists").method_27692(class_124.field_1054));
            return 0;
        }

        // New entries go to the end of the list; ChatListener.findMatch returns the first matching
        // entry, so an older phrase wins when both appear in one message.
        cfg.alerts.add(new AlertEntry(phrase));
        cfg.save();
        ctx.getSource().sendFeedback(class_2561.method_43470(
            "Added: \"" + phrase + "\" (highlight ON, sound OFF). " +
            "Use /chatalert sound to assign it a file.").method_27692(class_124.field_1060));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Removal ignores case, so "/chatalert remove HELLO" deletes "hello".
     */
    private static int remove(CommandContext<FabricClientCommandSource> ctx) {
        String phrase = StringArgumentType.getString(ctx, "phrase");
        ChatAlertConfig cfg = ChatAlertConfig.get();

        // removeIf drops every entry matching without case, not just the first; save runs only
        // when something was removed.
        boolean removed = cfg.alerts.removeIf(a -> a.phrase.equalsIgnoreCase(phrase));
        if (removed) {
            cfg.save();
            ctx.getSource().sendFeedback(class_2561.method_43470(
                "Removed: \"" + phrase + "\"").method_27692(class_124.field_1060));
            return Command.SINGLE_SUCCESS;
        }

        ctx.getSource().sendFeedback(class_2561.method_43470(
            "No entry found for: \"" + phrase + "\"").method_27692(class_124.field_1061));
        return 0;
    }

    /**
     * Prints one line per entry in list order, the same order in which ChatListener tries the
     * entries.
     */
    private static int list(CommandContext<FabricClientCommandSource> ctx) {
        ChatAlertConfig cfg = ChatAlertConfig.get();
        if (cfg.alerts.isEmpty()) {
            ctx.getSource().sendFeedback(class_2561.method_43470(
                "No words/phrases configured yet. Use /chatalert add <phrase>")
                .method_27692(class_124.field_1080));
            // An empty list is informational, not a failure, so this still returns SINGLE_SUCCESS.
            return Command.SINGLE_SUCCESS;
        }

        ctx.getSource().sendFeedback(class_2561.method_43470(
            "--- Configured chat alerts ---").method_27692(class_124.field_1065));

        for (AlertEntry e : cfg.alerts) {
            String highlight = e.highlightEnabled ? "highlight:ON" : "highlight:OFF";
            // Sound enabled with a blank path is flagged separately because SoundPlayer.playAsync
            // returns at once for a blank path, so such an entry stays silent.
            String sound = e.soundEnabled
                ? (e.soundPath.isBlank() ? "sound:ON(no file set)" : "sound:ON")
                : "sound:OFF";
            ctx.getSource().sendFeedback(class_2561.method_43470(
                "\"" + e.phrase + "\" - " + highlight + ", " + sound + ", color:" + e.color));
        }
        return Command.SINGLE_SUCCESS;
    }

    /**
     * The path is stored exactly as typed and is not checked here; SoundPlayer checks at play time
     * that the file exists and logs to stderr if it is missing.
     */
    private static int setSound(CommandContext<FabricClientCommandSource> ctx) {
        String phrase = StringArgumentType.getString(ctx, "phrase");
        String path   = StringArgumentType.getString(ctx, "path");

        AlertEntry entry = findEntry(phrase);
        if (entry == null) {
            ctx.getSource().sendFeedback(class_2561.method_43470(
                "\"" + phrase + "\" doesn't exist. Create it first with /chatalert add")
                .method_27692(class_124.field_1061));
            return 0;
        }

        entry.soundPath    = path;
        // Assigning a file also switches sound on, so a separate togglesound is not needed.
        entry.soundEnabled = true;
        ChatAlertConfig.get().save();
        ctx.getSource().sendFeedback(class_2561.method_43470(
            "Sound assigned to \"" + phrase + "\": " + path).method_27692(class_124.field_1060));
        return Command.SINGLE_SUCCESS;
    }

    private static int toggleSound(CommandContext<FabricClientCommandSource> ctx) {
        String phrase = StringArgumentType.getString(ctx, "phrase");
        AlertEntry entry = findEntry(phrase);
        if (entry == null) {
            ctx.getSource().sendFeedback(class_2561.method_43470(
                "No entry found for: \"" + phrase + "\"").method_27692(class_124.field_1061));
            return 0;
        }
        // Toggling on with no path set gives an entry that list shows as "sound:ON(no file set)"
        // and that plays nothing.
        entry.soundEnabled = !entry.soundEnabled;
        ChatAlertConfig.get().save();
        ctx.getSource().sendFeedback(class_2561.method_43470(
            "Sound for \"" + phrase + "\": " +
            (entry.soundEnabled ? "enabled" : "disabled")).method_27692(class_124.field_1060));
        return Command.SINGLE_SUCCESS;
    }

    private static int toggleHighlight(CommandContext<FabricClientCommandSource> ctx) {
        String phrase = StringArgumentType.getString(ctx, "phrase");
        AlertEntry entry = findEntry(phrase);
        if (entry == null) {
            ctx.getSource().sendFeedback(class_2561.method_43470(
                "No entry found for: \"" + phrase + "\"").method_27692(class_124.field_1061));
            return 0;
        }
        // With highlighting off, ChatListener still plays the sound but passes the message text
        // through unchanged.
        entry.highlightEnabled = !entry.highlightEnabled;
        ChatAlertConfig.get().save();
        ctx.getSource().sendFeedback(class_2561.method_43470(
            "Highlight for \"" + phrase + "\": " +
            (entry.highlightEnabled ? "enabled" : "disabled")).method_27692(class_124.field_1060));
        return Command.SINGLE_SUCCESS;
    }

    private static int setColor(CommandContext<FabricClientCommandSource> ctx) {
        String phrase = StringArgumentType.getString(ctx, "phrase");
        String color  = StringArgumentType.getString(ctx, "color");

        AlertEntry entry = findEntry(phrase);
        if (entry == null) {
            ctx.getSource().sendFeedback(class_2561.method_43470(
                "No entry found for: \"" + phrase + "\"").method_27692(class_124.field_1061));
            return 0;
        }

        // The name is accepted only if class_124.valueOf knows its upper-cased form; for example
        // "light_purple" becomes LIGHT_PURPLE before the lookup.
        try {
            class_124.valueOf(color.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ex) {
            ctx.getSource().sendFeedback(class_2561.method_43470(
                "Invalid color. Try: gold, red, yellow, green, aqua, blue, light_purple, white, gray..."
            ).method_27692(class_124.field_1061));
            return 0;
        }

        // Stored in lower case, so "GOLD" is saved as "gold". ChatListener.parseColor upper-cases
        // it again, so the stored case never matters.
        entry.color = color.toLowerCase(Locale.ROOT);
        ChatAlertConfig.get().save();
        ctx.getSource().sendFeedback(class_2561.method_43470(
            "Color for \"" + phrase + "\": " + entry.color).method_27692(class_124.field_1060));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Only exercises the sound; it sends a feedback line but applies no highlight and saves
     * nothing.
     */
    private static int test(CommandContext<FabricClientCommandSource> ctx) {
        String phrase = StringArgumentType.getString(ctx, "phrase");
        AlertEntry entry = findEntry(phrase);

        if (entry == null) {
            ctx.getSource().sendFeedback(class_2561.method_43470(
                "No entry found for: \"" + phrase + "\"").method_27692(class_124.field_1061));
            return 0;
        }

        // playAsync returns at once and plays on a background thread, so the feedback below may
        // appear before or while the sound plays.
        if (entry.soundEnabled) SoundPlayer.playAsync(entry.soundPath);
        ctx.getSource().sendFeedback(class_2561.method_43470(
            "Testing \"" + phrase + "\"...").method_27692(class_124.field_1075));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Returns the first entry whose phrase matches without case, or null. Every caller sends "not
     * found" feedback on null and returns 0 before touching the config.
     */
    private static AlertEntry findEntry(String phrase) {
        for (AlertEntry e : ChatAlertConfig.get().alerts) {
            if (e.phrase.equalsIgnoreCase(phrase)) return e;
        }
        return null;
    }
}
