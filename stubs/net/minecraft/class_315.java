package net.minecraft;

/** Stand-in for Minecraft's GameOptions (intermediary class_315): the hidden HUD and the gamma. */
public class class_315 {
    /** hudHidden, toggled by F1. */
    public boolean field_1842;
    private final class_7172<Double> gamma = new class_7172<>(0.5);

    /** getGamma */
    public class_7172<Double> method_42473() {
        return gamma;
    }
}
