// Stand-in (stubs/) for Minecraft 1.21.1's LivingEntity.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    protected class_1309(UUID uuid, String name) {
        super(uuid, name);
    }
}
