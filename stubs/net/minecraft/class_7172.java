package net.minecraft;

/** Stand-in for Minecraft's SimpleOption (intermediary class_7172): one option value. */
public class class_7172<T> {
    private T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /** setValue */
    public void method_41748(T value) {
        // Stores any value; Minecraft's falls back to the default for an invalid one.
        this.value = value;
    }
}
