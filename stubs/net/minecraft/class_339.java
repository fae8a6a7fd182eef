// Stand-in (stubs/) for Minecraft 1.21.1's ClickableWidget: a left click inside it runs onClick.
package net.minecraft;

/**
 * Holds a widget's bounds and message; unlike the game's widget, a click ignores active and
 * visible state and plays no sound.
 */
public abstract class class_339 implements class_364, class_4068 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        method_25348(mouseX, mouseY);
        return true;
    }

    /** The stand-in draws no widget: the host lists them. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
