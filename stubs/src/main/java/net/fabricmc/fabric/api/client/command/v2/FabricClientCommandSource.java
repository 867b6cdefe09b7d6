// Stand-in for Fabric API, which no reachable registry serves.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/** The player who typed a client command. */
public class FabricClientCommandSource {
    /** Shows the text in the chat HUD. */
    public void sendFeedback(class_2561 message) {
        class_310.method_1551().field_1705.method_1743().method_1812(message);
    }
}
