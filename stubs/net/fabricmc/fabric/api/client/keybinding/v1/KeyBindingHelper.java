package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/** Stand-in for the Fabric API's key binding helper: the host has no controls screen to add to. */
public final class KeyBindingHelper {
    /**
     * Returns the binding as is, unlike Fabric, which also adds it to the controls.
     */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
