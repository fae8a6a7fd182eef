// Stand-in (stubs/) for Fabric Loader's FabricLoader: only the config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The system property fabric.configDir, else ./config. */
    public Path getConfigDir() {
        // The folder is not created here, unlike Fabric's getConfigDir.
        return Path.of(System.getProperty("fabric.configDir", "config"));
    }
}
