// Stand-in (stubs/) for Minecraft 1.21.1's MinecraftServer: one with this mod, or a vanilla one.
package net.minecraft.server;

import net.minecraft.class_3324;

public class MinecraftServer {
    /** Whether the server runs Fabric with this mod; a vanilla one registers no receiver and fires no event. */
    public final boolean modded;
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer(boolean modded) {
        this.modded = modded;
    }

    public class_3324 method_3760() {
        return playerManager;
    }
}
