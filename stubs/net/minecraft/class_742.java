// Stand-in (stubs/) for Minecraft 1.21.1's AbstractClientPlayerEntity, also standing for the other players' entities.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 {
    public class_742(GameProfile profile) {
        super(profile);
    }
}
