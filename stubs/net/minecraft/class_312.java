package net.minecraft;

/** Stand-in for Minecraft's Mouse (intermediary class_312): the wheel moves the hotbar slot. */
public class class_312 {
    private final class_310 client;

    public class_312(class_310 client) {
        this.client = client;
    }

    /** Positive vertical is away from the player and selects the slot to the left, wrapping. */
    public void onMouseScroll(long window, double horizontal, double vertical) {
        // The window handle is ignored; Minecraft acts only for its own window.
        if (client.field_1724 == null || vertical == 0) return;
        class_746 player = client.field_1724;
        player.selectedSlot = Math.floorMod(player.selectedSlot - (int) Math.signum(vertical), 9);
    }
}
