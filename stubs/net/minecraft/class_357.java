// Stand-in (stubs/) for Minecraft 1.21.1's SliderWidget: a click sets its value from where it lands.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        field_22753 = Math.min(1, Math.max(0, (mouseX - (method_46426() + 4)) / (method_25368() - 8)));
        // Applies the value even when it did not change; Minecraft's slider applies only on a
        // change.
        method_25344();
        method_25346();
    }
}
