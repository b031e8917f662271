package britetor.core.config;

/**
 * Corner/edge placements for the HUD on screen.
 */
public enum HudPosition {
    /**
     * Only the constant names are persisted, so renaming one breaks decoding of saved configs.
     */
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT,
    CENTER_LEFT,
    CENTER_RIGHT
}
