package net.minecraft;

/** Stand-in for Minecraft's TextRenderer (intermediary class_327): 9 pixels high, 6 a character. */
public class class_327 {
    /** fontHeight */
    public final int field_2000 = 9;

    /** getWidth */
    public int method_1727(String text) {
        return 6 * text.length();
    }
}
