/*
 * Checks that KeyNames turns "key.keyboard." names into GLFW key codes and back in pairs. Unknown
 * names, and names without that prefix, give -1; -1 and codes that have no name give
 * "key.keyboard.unknown".
 */
package britetor.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class KeyNamesTest {
    @Test
    void namesAndGlfwCodesTranslateBothWays() {
        String[] names = {"c", "0", "space", "escape", "tab", "right", "left", "down", "up",
                "f1", "f25", "left.shift", "left.control", "left.alt"};
        int[] codes = {67, 48, 32, 256, 258, 262, 263, 264, 265, 290, 314, 340, 341, 342};
        for (int i = 0; i < names.length; i++) {
            assertEquals(codes[i], KeyNames.toGlfw("key.keyboard." + names[i]), names[i]);
            assertEquals("key.keyboard." + names[i], KeyNames.fromGlfw(codes[i]));
        }
        assertEquals(-1, KeyNames.toGlfw("key.keyboard.nope"));
        assertEquals(-1, KeyNames.toGlfw("c"));
        assertEquals("key.keyboard.unknown", KeyNames.fromGlfw(-1));
        // A code without a name of its own still maps to the unknown name.
        assertEquals("key.keyboard.unknown", KeyNames.fromGlfw(257));
    }
}
