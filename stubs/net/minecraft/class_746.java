package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): just the hotbar slot. */
public class class_746 {
    /** The selected hotbar slot, 0 to 8. */
    public int selectedSlot;
}
