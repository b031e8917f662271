package britetor.core.anim;

import britetor.core.math.Easing;
import britetor.core.math.ZoomMath;

/**
 * Deterministic zoom animation state machine. Driven by {@link #tick(double)}
 * with a delta-time in seconds.
 *
 * <p>Holds the user's "desired" zoom (changed by scroll wheel) separately from
 * the visually-animated {@link #current()}, so scroll input lerps smoothly.
 */
public final class ZoomAnimator {

    public enum State { IDLE, ZOOMING, RETURNING }

    private State state = State.IDLE;

    /** User's desired FOV multiplier, updated by scroll wheel. */
    private double targetZoom = 4.0;

    /** Currently rendered FOV multiplier, animated toward desired. */
    private double current = 1.0;

    /** Animation duration in seconds; 0 means instant. */
    private double durationSeconds = 0.3;

    /** Whether zoom-in restores the last scroll value or a fixed default. */
    private boolean rememberZoom = true;

    private double fromValue = 1.0;
    private double toValue = 1.0;
    private double elapsed = 0.0;

    public void setDurationSeconds(double seconds) {
        this.durationSeconds = Math.max(0.0, Math.min(2.0, seconds));
    }

    public double durationSeconds() { return durationSeconds; }

    public void setRememberZoom(boolean rememberZoom) {
        this.rememberZoom = rememberZoom;
    }

    public State state() { return state; }

    /** Current rendered zoom multiplier; 1.0 means vanilla FOV. */
    public double current() { return current; }

    /**
     * Starts a zoom-in transition toward the desired zoom. With
     * {@link #rememberZoom} the last scroll value is restored; otherwise the
     * configured {@code configuredDefault} zoom is used. Honors a zero
     * duration by snapping instantly.
     */
    public void zoomIn(double configuredDefault) {
        // The chosen value is clamped and stored back as targetZoom, so with rememberZoom off the
        // default still becomes the scroll base.
        double desired = rememberZoom ? targetZoom : configuredDefault;
        desired = ZoomMath.clamp(desired);
        startTransition(desired, State.ZOOMING);
        targetZoom = desired;
    }

    /** Starts a transition back to 1.0x. */
    public void zoomOut() {
        // Returning to 1.0 leaves targetZoom untouched, so a later zoomIn with rememberZoom
        // restores the last scroll value.
        startTransition(1.0, State.RETURNING);
    }

    /** Snaps instantly to vanilla FOV without animating. */
    public void resetInstantly() {
        current = 1.0;
        fromValue = 1.0;
        toValue = 1.0;
        elapsed = 0.0;
        state = State.IDLE;
    }

    /** Adjusts the desired zoom by a scroll direction. */
    public void applyScroll(double direction, double sensitivity) {
        targetZoom = ZoomMath.applyScroll(targetZoom, direction, sensitivity);
        // Only a running zoom-in is retargeted; the restart begins at the current rendered value
        // so scrolling doesn't jump. When idle or returning, only the target changes.
        if (state == State.ZOOMING) {
            fromValue = current;
            toValue = targetZoom;
            elapsed = 0.0;
        }
    }

    /** Desired zoom (target of the current scroll-driven range). */
    public double target() { return targetZoom; }

    /**
     * Advances the animation by {@code deltaSeconds}. Deterministic given the
     * same delta sequence; safe to call every render frame.
     */
    public void tick(double deltaSeconds) {
        if (state == State.IDLE) {
            return;
        }
        elapsed += deltaSeconds;
        // A zero duration makes t 1.0 on the first tick, so the transition snaps to toValue.
        double t = durationSeconds <= 0.0 ? 1.0 : elapsed / durationSeconds;
        if (t >= 1.0) {
            current = toValue;
            // A finished zoom-in stays ZOOMING, so a later scroll retargets it; a finished return
            // ends idle. It holds at toValue until then.
            state = toValue > 1.000001 ? State.ZOOMING : State.IDLE;
            fromValue = toValue;
            elapsed = 0.0;
            return;
        }
        double eased = Easing.easeInOutCubic(t);
        current = Easing.lerp(fromValue, toValue, eased);
    }

    private void startTransition(double target, State newState) {
        // Starting from current rather than the old target lets a reversed transition continue
        // smoothly from mid-animation.
        this.fromValue = current;
        this.toValue = target;
        this.elapsed = 0.0;
        this.state = newState;
    }
}
