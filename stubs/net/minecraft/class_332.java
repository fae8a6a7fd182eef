// Stand-in (stubs/) for Minecraft 1.21.1's DrawContext: prints what is drawn instead of drawing it.
package net.minecraft;

/**
 * Prints each box fill and text draw to standard output instead of rendering it; the shadow flag
 * is ignored.
 */
public class class_332 {
    private final class_1041 window = class_310.method_1551().method_22683();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("[draw] box %d,%d to %d,%d #%08X%n", x1, y1, x2, y2, color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        print(text.getString(), centerX - textRenderer.method_30880(text::getString) / 2, y, color);
    }

    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        print(text.string(), x, y, color);
        return x + textRenderer.method_30880(text);
    }

    public int method_51421() {
        return window.method_4486();
    }

    public int method_51443() {
        return window.method_4502();
    }

    private static void print(String text, int x, int y, int color) {
        System.out.printf("[draw] \"%s\" at %d,%d #%08X%n", text, x, y, color);
    }
}
