package britetor.core.math;

/**
 * Pure-stdlib easing curves for the zoom and HUD animations.
 *
 * <p>Same shape as {@link ZoomMath}: every method pure static
 * and side-effect-free. The curves take a progress {@code t}
 * and clamp it to 0..1 first.
 */
public final class Easing
{
    private Easing()
    {
        // Also stops creation through reflection.
        throw new AssertionError("Utility class; do not instantiate.");
    }

    /**
     * Clamp {@code t} into 0..1.
     *
     * @param t input value.
     *
     * @return t held to 0..1.
     */
    public static double clamp01(final double t)
    {
        // NaN passes through unchanged, since Math.min and Math.max both return NaN for it.
        return Math.max(0.0D, Math.min(1.0D, t));
    }

    /**
     * Smoothstep: {@code 3t² - 2t³} on the clamped t, flat at
     * both ends.
     *
     * @param t progress, 0..1.
     *
     * @return eased progress, 0..1.
     */
    public static double smoothstep(final double t)
    {
        final double x = clamp01(t);
        // For example, t = 0.25 gives 0.15625 and t = 0.5 gives 0.5.
        return x * x * (3.0D - 2.0D * x);
    }

    /**
     * In-out cubic on the clamped t: {@code 4t³} below one half,
     * {@code 1 - (-2t + 2)³ / 2} from there.
     *
     * @param t progress, 0..1.
     *
     * @return eased progress, 0..1.
     */
    public static double easeInOutCubic(final double t)
    {
        final double x = clamp01(t);
        // Both branches give 0.5 at x = 0.5 (4 * 0.125 and 1 - 1/2), so the curve has no jump
        // there.
        if (x < 0.5D)
        {
            return 4.0D * x * x * x;
        }
        return 1.0D - Math.pow(-2.0D * x + 2.0D, 3.0D) / 2.0D;
    }

    /**
     * Linear interpolation from {@code a} to {@code b}.
     *
     * @param a value at t = 0.
     *
     * @param b value at t = 1.
     *
     * @param t progress.
     *
     * @return {@code a + (b - a) * t}.
     */
    public static double lerp(final double a, final double b, final double t)
    {
        // t is not clamped here: a = 1, b = 4, t = 2 gives 7.
        return a + (b - a) * t;
    }
}
