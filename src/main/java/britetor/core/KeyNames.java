package britetor.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import britetor.core.math.Easing;

/**
 * Translates between logical key-name strings and numeric key codes.
 */
public final class KeyNames {
    private KeyNames() {
        // Throws even if called through reflection.
        throw new AssertionError("Utility class; do not instantiate.");
    }

    /** Prefix shared by all logical keyboard key names. */
    public static final String PREFIX = "key.keyboard.";

    /** Sentinel value emitted when a key is not recognised. */
    public static final int UNKNOWN = -1;

    // ---------------------------------------------------------------------------
    // Reverse lookup: normalised name → key code
    // ---------------------------------------------------------------------------
    private static final Map<String, Integer> GLFW_BY_NAME;

    static {
        // Names are stored without PREFIX. Letters map to their uppercase ASCII code ('a' is 65),
        // digits to their own code ('0' is 48), and f-keys to 289 + n (f1 is 290).
        Map<String, Integer> m = new HashMap<>(128);

        // a-z
        for (char c = 'a'; c <= 'z'; c++) m.put(String.valueOf(c), c - 32);         // GLFW uppers

        // 0-9
        for (char c = '0'; c <= '9'; c++) m.put(String.valueOf(c), (int) c);        // GLFW digits

        // F1-F25
        for (int f = 1; f <= 25; f++) m.put("f" + f, 289 + f);

        // Navigation & special
        m.put("up",           265);
        m.put("down",         264);
        m.put("left",         263);
        m.put("right",        262);
        m.put("space",        32);
        m.put("tab",          258);
        m.put("left.shift",   340);
        m.put("left.control", 341);
        m.put("left.alt",     342);
        m.put("escape",       256);

        // Read-only once the static block ends.
        GLFW_BY_NAME = Collections.unmodifiableMap(m);
    }

    // ---------------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------------

    /**
     * Convert a key code to the canonical logical name.
     *
     * @param glfwKey a key code (or {@code -1})
     * @return the canonical logical key string, e.g. {@code "key.keyboard.c"}
     */
    public static String fromGlfw(int glfwKey) {
        // Unmapped non-negative codes also become "key.keyboard.unknown", through the glfwName
        // fallback.
        if (glfwKey < 0) return "key.keyboard.unknown";
        return PREFIX + glfwName(glfwKey);
    }

    /**
     * Convert a logical key string to a key code.
     *
     * @param logical a string like {@code "key.keyboard.c"}
     * @return the key code, or {@link #UNKNOWN} if the key is not recognised
     */
    public static int toGlfw(String logical) {
        if (logical == null) return UNKNOWN;
        // Matching is case-sensitive and the table holds lower-case names only, so
        // "key.keyboard.A" returns UNKNOWN.
        if (!logical.startsWith(PREFIX)) return UNKNOWN;
        String tail = logical.substring(PREFIX.length());
        Integer glfw = GLFW_BY_NAME.get(tail);
        return glfw == null ? UNKNOWN : glfw;
    }

    // ---------------------------------------------------------------------------
    // Internal helpers
    // ---------------------------------------------------------------------------

    /**
     * Build the sub-name for a key code used in the
     * {@code key.keyboard.<name>} pattern.
     */
    private static String glfwName(int glfwKey) {
        // Use a simple iterative approach; table is tiny.
        for (Map.Entry<String, Integer> e : GLFW_BY_NAME.entrySet()) {
            // The Integer unboxes here, so codes are compared by value.
            if (e.getValue() == glfwKey) return e.getKey();
        }
        return "unknown";
    }

    /** Clamp a double to [0, 1]. */
    public static double clamp01(double t) {
        return Easing.clamp01(t);
    }
}
