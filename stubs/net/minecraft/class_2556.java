// Stand-in (stubs/) for Minecraft 1.21.1's MessageType: only its Parameters, which the mod passes on.
package net.minecraft;

public class class_2556 {
    public record class_7602() {
    }
}
