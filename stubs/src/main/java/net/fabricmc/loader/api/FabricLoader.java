// Stand-in for Fabric Loader, which no reachable registry serves.
package net.fabricmc.loader.api;

import java.nio.file.Path;

/** The loader; the game folder is the working folder. */
public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }
}
