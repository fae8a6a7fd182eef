// Stand-in (stubs/) for Minecraft 1.21.1's MinecraftClient: only what the mod and the host use.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public volatile class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public volatile class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    /** Set by the host while connected. */
    public class_634 networkHandler;
    private final class_1041 window = new class_1041();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Runs the task at once: the host's thread is the render thread. */
    public void execute(Runnable task) {
        task.run();
    }
}
