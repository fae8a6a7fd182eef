// Stand-in (stubs/) for Minecraft 1.21.1's OrderedText: one line of text.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    String string();
}
