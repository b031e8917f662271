package net.minecraft;

/**
 * Stand-in for Minecraft's MinecraftClient (intermediary class_310): the one client of the game
 * stand-in, with its player, options, text renderer and window.
 */
public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_315 field_1690;
    public class_327 field_1772;
    private final class_1041 window;

    public class_310(class_1041 window) {
        this.window = window;
        this.field_1690 = new class_315();
        this.field_1772 = new class_327();
        // The player exists from the start; in Minecraft it is null outside a world.
        this.field_1724 = new class_746();
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }
}
