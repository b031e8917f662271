/*
 * Holds every mod setting as a public mutable field whose initializer is its default value. copy
 * and resetToDefaults both work field by field, and ConfigCodec reads and writes the same fields
 * by hand. So each of these places must list exactly the same set of fields. Key bindings are kept
 * as strings so that the data stays free of game types.
 */
package britetor.core.config;

import britetor.core.math.BrightnessMath;

/**
 * Persistent mod configuration. Plain data holder; serializes via
 * {@link ConfigCodec}. Key bindings are stored as key-id strings rather than
 * live Minecraft types, keeping this class platform-free.
 */
public final class BriteTorConfig {

    public boolean enableZoom = true;
    public boolean enableFullBright = true;

    public boolean toggleZoom = false;
    public boolean smoothZoom = true;
    public double zoomSpeed = 0.3;     // seconds
    public double minZoom = 1.5;
    public double maxZoom = 16.0;
    public boolean invertScroll = false;
    public boolean rememberZoom = true;

    public double brightnessIncrement = BrightnessMath.DEFAULT_STEP; // percent

    public boolean showHud = true;
    public HudPosition hudPosition = HudPosition.BOTTOM_CENTER;
    public double hudScale = 1.0;
    public boolean hudAnimation = true;

    /** Key-id strings for the key bindings. */
    public String zoomKey = "key.keyboard.c";
    public String brightnessUpKey = "key.keyboard.up";
    public String brightnessDownKey = "key.keyboard.down";

    /** Config schema version. */
    public int configVersion = ConfigCodec.SCHEMA_VERSION;

    /**
     * Returns an independent instance that can be edited without touching the live config. This is
     * enough because every field is a primitive, an immutable String or an enum constant. A field
     * added to the class but not here would silently keep its default in the copy.
     */
    public BriteTorConfig copy() {
        BriteTorConfig c = new BriteTorConfig();
        c.enableZoom = enableZoom;
        c.enableFullBright = enableFullBright;
        c.toggleZoom = toggleZoom;
        c.smoothZoom = smoothZoom;
        c.zoomSpeed = zoomSpeed;
        c.minZoom = minZoom;
        c.maxZoom = maxZoom;
        c.invertScroll = invertScroll;
        c.rememberZoom = rememberZoom;
        c.brightnessIncrement = brightnessIncrement;
        c.showHud = showHud;
        c.hudPosition = hudPosition;
        c.hudScale = hudScale;
        c.hudAnimation = hudAnimation;
        c.zoomKey = zoomKey;
        c.brightnessUpKey = brightnessUpKey;
        c.brightnessDownKey = brightnessDownKey;
        c.configVersion = configVersion;
        return c;
    }

    /** Resets every field to its default value. */
    public void resetToDefaults() {
        // A fresh instance is the single source of default values, so the defaults are defined
        // only by the field initializers above and are never repeated here.
        BriteTorConfig d = new BriteTorConfig();
        enableZoom = d.enableZoom;
        enableFullBright = d.enableFullBright;
        toggleZoom = d.toggleZoom;
        smoothZoom = d.smoothZoom;
        zoomSpeed = d.zoomSpeed;
        minZoom = d.minZoom;
        maxZoom = d.maxZoom;
        invertScroll = d.invertScroll;
        rememberZoom = d.rememberZoom;
        brightnessIncrement = d.brightnessIncrement;
        showHud = d.showHud;
        hudPosition = d.hudPosition;
        hudScale = d.hudScale;
        hudAnimation = d.hudAnimation;
        zoomKey = d.zoomKey;
        brightnessUpKey = d.brightnessUpKey;
        brightnessDownKey = d.brightnessDownKey;
        configVersion = d.configVersion;
    }
}
