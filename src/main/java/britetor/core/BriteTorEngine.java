package britetor.core;

import britetor.core.anim.BrightnessController;
import britetor.core.anim.ZoomAnimator;
import britetor.core.config.BriteTorConfig;

/**
 * Stateful engine that holds the config provider, zoom animator and
 * brightness controller.
 */
public final class BriteTorEngine {

    // ---------------------------------------------------------------------------
    // State
    // ---------------------------------------------------------------------------

    private final ConfigProvider configProvider;

    /**
     * Created once per engine and never replaced, so callers may keep the reference.
     */
    private final ZoomAnimator     zoom;

    private final BrightnessController brightness;

    // ---------------------------------------------------------------------------
    // Construction
    // ---------------------------------------------------------------------------

    /**
     * @param configProvider supplies the current live config instance
     */
    public BriteTorEngine(ConfigProvider configProvider) {
        // The provider must be set first and already return a config, because applyConfigToState
        // reads it during construction.
        this.configProvider = configProvider;
        this.zoom       = new ZoomAnimator();
        this.brightness = new BrightnessController();
        applyConfigToState();
    }

    // ---------------------------------------------------------------------------
    // Config reference
    // ---------------------------------------------------------------------------

    /** @return the live config (re-read on every call — no stale cache). */
    public BriteTorConfig config() { return configProvider.config(); }

    /** @return the zoom animator (for HUD renderer to sample current zoom). */
    public ZoomAnimator zoom() { return zoom; }

    /** @return the brightness controller (for HUD renderer). */
    public BrightnessController brightness() { return brightness; }

    /**
     * Sync animator durations and config-dependent settings from the current config.
     */
    public void applyConfigToState() {
        // config() is read live, but the durations and flags are copied into the animators only
        // here. Call this again after the config changes.
        BriteTorConfig c = config();
        // When smoothZoom is off, a duration of 0 is passed and zoomSpeed is ignored.
        zoom.setDurationSeconds(c.smoothZoom ? c.zoomSpeed : 0.0);
        zoom.setRememberZoom(c.rememberZoom);
        // Fixed at 2 seconds. No config value affects it.
        brightness.setOverlayDuration(2.0);
    }

    // ---------------------------------------------------------------------------
    // Frame tick
    // ---------------------------------------------------------------------------

    /**
     * Advance all animating state. Call once per rendered frame.
     *
     * @param deltaSeconds wall-clock seconds elapsed since the previous frame
     */
    public void tick(double deltaSeconds) {
        zoom.tick(deltaSeconds);
        brightness.tick(deltaSeconds);
    }

    /**
     * Resets zoom instantly and releases the brightness override.
     *
     * @return the result of releasing the brightness override
     */
    public double shutdown() {
        // Zoom is reset before the brightness is released. Only the release result is returned.
        zoom.resetInstantly();
        return brightness.releaseAndRestore();
    }
}
