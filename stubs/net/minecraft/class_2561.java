// Stand-in (stubs/) for Minecraft 1.21.1's Text: only what the mod and the host use.
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
    class_7417 method_10851();

    List<class_2561> method_10855();

    @Override
    default String getString() {
        StringBuilder string = new StringBuilder(method_10851().string());
        for (class_2561 sibling : method_10855()) {
            string.append(sibling.getString());
        }
        return string.toString();
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_2588(key, args));
    }

    static class_5250 method_43470(String string) {
        return new class_5250(() -> string);
    }

    static class_5250 method_43471(String key) {
        return method_43469(key);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }
}
