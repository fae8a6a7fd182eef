// Stand-in (stubs/) for Minecraft 1.21.1's InputUtil: only what the mod uses.
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668
    }
}
