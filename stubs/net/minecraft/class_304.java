package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's KeyBinding (intermediary class_304): pressed by the host's key events. */
public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this.code = code;
        ALL.add(this);
    }

    /** isPressed */
    public boolean method_1434() {
        return pressed;
    }

    /** wasPressed: true once for each press not yet taken. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** A key goes down or up: every binding on that code follows it, and a press counts once. */
    public static void onKey(int code, boolean down) {
        // Every binding on the code follows, whereas Minecraft keeps one binding per key.
        for (class_304 binding : ALL) {
            if (binding.code == code) {
                if (down && !binding.pressed) binding.timesPressed++;
                binding.pressed = down;
            }
        }
    }
}
