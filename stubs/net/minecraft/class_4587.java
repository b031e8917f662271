package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for Minecraft's MatrixStack (intermediary class_4587): keeps the scale in force. */
public class class_4587 {
    private final Deque<Float> saved = new ArrayDeque<>();
    private float scale = 1.0f;

    /** push */
    public void method_22903() {
        saved.push(scale);
    }

    /** scale; the host's text is flat, so x alone is kept. */
    public void method_22905(float x, float y, float z) {
        scale *= x;
    }

    /** pop */
    public void method_22909() {
        scale = saved.pop();
    }

    public float scale() {
        return scale;
    }
}
