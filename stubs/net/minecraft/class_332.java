package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Stand-in for Minecraft's DrawContext (intermediary class_332): records each text drawn. */
public class class_332 {
    private final class_4587 matrices = new class_4587();
    private final List<String> drawn = new ArrayList<>();

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    /** drawText: records the text, its x and y, the scale in force and its colour. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format(Locale.ROOT, "\"%s\" x=%d y=%d scale=%s color=%08x",
                text, x, y, matrices.scale(), color));
        return x + textRenderer.method_1727(text);
    }

    public List<String> drawn() {
        return drawn;
    }
}
