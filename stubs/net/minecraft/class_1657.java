// Stand-in (stubs/) for Minecraft 1.21.1's PlayerEntity: only what the mod uses.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    protected class_1657(GameProfile profile) {
        super(profile.getId(), profile.getName());
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }
}
