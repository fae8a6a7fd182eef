// Stand-in (stubs/) for Minecraft 1.21.1's CyclingButtonWidget: only the on/off button the mod uses.
package net.minecraft;

/**
 * An on/off button that relabels itself and calls its callback on each press; unlike the game's,
 * it has no list of values, no shift-click reversal and no tooltip.
 */
public class class_5676<T> extends class_4264 {
    private final class_2561 optionText;
    private final class_5678<T> callback;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 optionText, T value, class_5678<T> callback) {
        super(x, y, width, height, optionText);
        this.optionText = optionText;
        this.callback = callback;
        setValue(value);
    }

    public static class_5677<Boolean> method_32613(boolean initialValue) {
        return new class_5677<>(initialValue);
    }

    /** Flips the on/off value, as a click on it does. */
    @Override
    @SuppressWarnings("unchecked")
    public void method_25306() {
        setValue((T) (Boolean) !(Boolean) value);
        callback.onValueChange(this, value);
    }

    private void setValue(T value) {
        this.value = value;
        method_25355(class_2561.method_43469("options.generic_value", optionText,
                class_2561.method_43471((Boolean) value ? "options.on" : "options.off")));
    }

    public static class class_5677<T> {
        private final T initialValue;

        public class_5677(T initialValue) {
            this.initialValue = initialValue;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText, class_5678<T> callback) {
            return new class_5676<>(x, y, width, height, optionText, initialValue, callback);
        }
    }

    @FunctionalInterface
    public interface class_5678<T> {
        void onValueChange(class_5676<T> button, T value);
    }
}
