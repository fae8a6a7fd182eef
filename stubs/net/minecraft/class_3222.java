// Stand-in (stubs/) for Minecraft 1.21.1's ServerPlayerEntity.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, GameProfile profile) {
        super(profile);
        this.server = server;
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }
}
