package britetor.core.math;

/**
 * Pure-stdlib math for the zoom (FOV) controls.
 *
 * <p>A zoom level of 1.0 means "no zoom"; higher levels zoom
 * further in. Scrolling multiplies or divides the level by a
 * constant factor, so the change per tick stays proportional
 * regardless of how far in you already are.
 */
public final class ZoomMath
{
    /** Smallest allowed zoom multiplier (no zoom). */
    public static final double HARD_MIN = 1.0D;

    /** Largest allowed zoom multiplier. */
    public static final double HARD_MAX = 64.0D;

    private ZoomMath()
    {
        throw new AssertionError("Utility class; do not instantiate.");
    }

    /**
     * Clamp the zoom level into {@link #HARD_MIN} .. {@link #HARD_MAX}.
     * NaN inputs collapse to {@link #HARD_MIN}.
     *
     * @param zoom input zoom level.
     *
     * @return clamped zoom, within {@link #HARD_MIN}..{@link #HARD_MAX}.
     */
    public static double clamp(final double zoom)
    {
        // NaN is tested explicitly because it compares false against both bounds.
        if (Double.isNaN(zoom) || zoom < HARD_MIN)
        {
            return HARD_MIN;
        }
        if (zoom > HARD_MAX)
        {
            return HARD_MAX;
        }
        return zoom;
    }

    /**
     * Apply a scroll-wheel step to the current zoom level. A
     * negative {@code direction} multiplies the zoom by
     * {@code 1 + |direction| * sensitivity}, a positive direction
     * divides by it. A zero direction returns the zoom unchanged.
     *
     * @param zoom      current zoom level.
     *
     * @param direction scroll amount (negative = in, positive = out).
     *
     * @param sensitivity zoom change per tick, as a multiplier.
     *
     * @return clamped new zoom level.
     */
    public static double applyScroll(final double zoom,
                                     final double direction,
                                     final double sensitivity)
    {
        // Returns the input without clamping, so an out-of-range zoom survives a zero step.
        if (direction == 0.0D)
        {
            return zoom;
        }
        // Uses the magnitude so one step in either direction is inverse: with sensitivity 0.25,
        // 2.0 goes to 2.5 on direction -1 and back to 2.0 on +1.
        final double factor = 1.0D + Math.abs(direction) * sensitivity;
        // A negative sensitivity can make the factor zero or negative, giving infinity or a
        // negative zoom that the clamp then pins to a bound.
        final double next = direction < 0.0D ? zoom * factor : zoom / factor;
        return clamp(next);
    }

    /**
     * Format the clamped zoom level with one decimal and an
     * {@code x} suffix (e.g. {@code "2.0x"}).
     *
     * @param zoom zoom level.
     *
     * @return formatted string.
     */
    public static String format(final double zoom)
    {
        // One decimal after clamping, so 100 prints as "64.0x" and NaN as "1.0x".
        return String.format("%.1fx", clamp(zoom));
    }
}
