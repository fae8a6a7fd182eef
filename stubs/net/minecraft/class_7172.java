// Stand-in (stubs/) for Minecraft 1.21.1's SimpleOption: only what the mod uses.
package net.minecraft;

public class class_7172<T> {
    private final T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }
}
