// Stand-in (stubs/) for Minecraft 1.21.1's TextContent: a literal is a lambda giving its string.
package net.minecraft;

@FunctionalInterface
public interface class_7417 {
    String string();
}
