// Stand-in for Fabric Loader's FabricLoader (Fabric Loader is not served here): the game directory is
// the system property fabric.gameDir, or the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("fabric.gameDir", "."));
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }
}
