package britetor.core.anim;

import britetor.core.math.BrightnessMath;
import britetor.core.math.Easing;

/**
 * State machine for full-bright brightness adjustment. Tracks the current
 * brightness percent, captures the player's original gamma before
 * brightening, and exposes the HUD overlay alpha value.
 */
public final class BrightnessController {

    /** Seconds the HUD overlay stays visible after the last change. */
    private static final double OVERLAY_HOLD_SECONDS = 2.0;

    /**
     * Starts at 100 percent; disable and releaseAndRestore both reset to this value.
     */
    private double percent = 100.0;
    private double savedGamma = 1.0;
    /**
     * Set by engage and cleared only by releaseAndRestore, so repeated engages keep the first
     * gamma rather than an already-brightened one.
     */
    private boolean captured = false;

    /** Remaining time of the HUD fade/hold window; 0 means no overlay. */
    private double overlayRemaining = 0.0;

    /** Configurable HUD duration in seconds. */
    private double overlayDuration = OVERLAY_HOLD_SECONDS;

    /** True while full bright is on. */
    private boolean active = false;

    public double percent() { return percent; }

    public double gamma() { return BrightnessMath.toGamma(percent); }

    public boolean isActive() { return active; }

    public double savedGamma() { return savedGamma; }

    /**
     * Turns brightening on, capturing the supplied original gamma only the
     * first time until it is released.
     */
    public void engage(double currentPlayerGamma) {
        // Without this guard a second engage would capture the brightened gamma and exit restore
        // could never return the player's real value.
        if (!captured) {
            savedGamma = currentPlayerGamma;
            captured = true;
        }
        active = true;
    }

    /** Adjusts brightness by {@code stepPercent} and shows the HUD. */
    public void adjust(double stepPercent) {
        percent = BrightnessMath.apply(percent, stepPercent);
        // Stepping down into the disabled range turns brightening off, but captured stays set so
        // the original gamma remains saved.
        if (BrightnessMath.isDisabled(percent)) {
            active = false;
        }
        bumpOverlay();
    }

    /**
     * Engages brightening (capturing the original gamma on first use) and
     * then adjusts brightness by {@code stepPercent}.
     */
    public void hold(double stepPercent, double currentPlayerGamma) {
        // Engage must come first so the gamma is captured before adjust changes percent.
        engage(currentPlayerGamma);
        adjust(stepPercent);
    }

    /** Refreshes the HUD visibility window. */
    public void bumpOverlay() {
        overlayRemaining = overlayDuration;
    }

    /** Sets how long the HUD stays visible after a brightness change. */
    public void setOverlayDuration(double seconds) {
        // Clamped to 0.1 through 10 seconds; for example 0 becomes 0.1 and 30 becomes 10.
        overlayDuration = Math.max(0.1, Math.min(10.0, seconds));
    }

    /**
     * Advances the HUD fade timer by {@code deltaSeconds} and returns whether
     * the overlay should be rendered.
     */
    public boolean tick(double deltaSeconds) {
        if (overlayRemaining > 0.0) {
            overlayRemaining -= deltaSeconds;
            if (overlayRemaining < 0.0) {
                overlayRemaining = 0.0;
            }
        }
        // The HUD stays visible the whole time brightening is active, even after the timer runs
        // out.
        return overlayRemaining > 0.0 || active;
    }

    /**
     * Current HUD alpha: a quick eased fade-in at the start of the window and
     * an eased fade-out at the end, held at full alpha in between.
     */
    public double overlayAlpha() {
        if (overlayRemaining <= 0.0) {
            return 0.0;
        }
        double fadeIn = 0.35;
        double elapsed;
        // With the default 2.0 s window this covers remaining values above 1.65; remaining 1.8
        // gives elapsed (2.0 - 1.8) / 0.35, about 0.57.
        if (overlayRemaining > overlayDuration - fadeIn) {
            elapsed = (overlayDuration - overlayRemaining) / fadeIn;
        } else if (overlayRemaining < fadeIn) {
            // The fade-out mirrors the fade-in over the last 0.35 s, so remaining 0.1 gives about
            // 0.29 before easing.
            elapsed = overlayRemaining / fadeIn;
        } else {
            return 1.0;
        }
        return Easing.smoothstep(elapsed);
    }

    /** Turns brightening off, resets the percent and shows the HUD. */
    public void disable() {
        percent = 100.0;
        active = false;
        bumpOverlay();
    }

    /** Returns the saved gamma and clears capture state (for exit restore). */
    public double releaseAndRestore() {
        // Also clears captured, so the next engage captures a fresh gamma.
        active = false;
        captured = false;
        double gamma = savedGamma;
        savedGamma = 1.0;
        percent = 100.0;
        return gamma;
    }
}
