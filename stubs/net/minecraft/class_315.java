// Stand-in (stubs/) for Minecraft 1.21.1's GameOptions: only what the mod and the host use.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public class_5498 perspective = class_5498.field_26664;
    private final class_7172<Integer> fov = new class_7172<>(70);

    public class_5498 method_31044() {
        return perspective;
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }
}
