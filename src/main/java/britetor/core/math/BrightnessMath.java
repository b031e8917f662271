package britetor.core.math;

/**
 * Pure-stdlib math for the brightness (gamma) knob.
 *
 * <p>The user sees brightness as a percentage — 100% is
 * unchanged, 1000% is the ceiling. The gamma multiplier is
 * the percent divided by 100, so the conversion is a single
 * multiply.
 *
 * <p>Same shape as {@link ZoomMath}: every method pure static
 * and side-effect-free.
 */
public final class BrightnessMath
{
    /** Smallest allowed brightness in percent (= no brighter). */
    public static final double MIN_PERCENT = 100.0D;

    /** Largest allowed brightness in percent (= 10x brighter). */
    public static final double MAX_PERCENT = 1000.0D;

    /** Default change per key tap, in percent. */
    public static final double DEFAULT_STEP = 25.0D;

    /** Conversion factor from percent to gamma multiplier. */
    public static final double PERCENT_TO_GAMMA = 1.0D / 100.0D;

    private BrightnessMath()
    {
        // Throwing here also blocks reflective construction of this static-only class.
        throw new AssertionError("Utility class; do not instantiate.");
    }

    /**
     * Clamp {@code percent} into {@link #MIN_PERCENT} .. {@link #MAX_PERCENT}.
     * NaN collapses to {@link #MIN_PERCENT}.
     *
     * @param percent input brightness in percent.
     *
     * @return clamped value within range.
     */
    public static double clamp(final double percent)
    {
        // NaN fails both range comparisons below, so without this check it would pass through
        // unclamped.
        if (Double.isNaN(percent))
        {
            return MIN_PERCENT;
        }
        if (percent < MIN_PERCENT)
        {
            return MIN_PERCENT;
        }
        if (percent > MAX_PERCENT)
        {
            return MAX_PERCENT;
        }
        return percent;
    }

    /**
     * Apply a key tap of {@code step} percent to {@code percent}
     * and clamp the result.
     *
     * @param percent current brightness percent.
     *
     * @param step    signed step (positive = brighter).
     *
     * @return new clamped brightness percent.
     */
    public static double apply(final double percent, final double step)
    {
        // The sum is clamped, so a tap past either end lands on the bound, e.g. 990 + 25 gives
        // 1000.
        return clamp(percent + step);
    }

    /**
     * Convert a percent to the gamma multiplier.
     * Linear: gamma = percent / 100.
     *
     * @param percent brightness percent.
     *
     * @return gamma multiplier (1.0 = unchanged, 2.0 = 200%).
     */
    public static double toGamma(final double percent)
    {
        // Clamping first bounds gamma to 1.0..10.0; 250 percent gives 2.5.
        return clamp(percent) * PERCENT_TO_GAMMA;
    }

    /**
     * True iff the percent is at or below the unchanged
     * baseline {@link #MIN_PERCENT}.
     *
     * @param percent brightness percent.
     *
     * @return true iff brightness is at the unchanged baseline.
     */
    public static boolean isDisabled(final double percent)
    {
        // Uses the raw value, not the clamped one, so anything below 100, including negatives,
        // counts as disabled, while NaN does not.
        return percent <= MIN_PERCENT;
    }

    /**
     * Format the percent as a human readable string
     * (e.g. {@code "100%"}, {@code "200%"}).
     *
     * @param percent brightness percent.
     *
     * @return formatted string.
     */
    public static String format(final double percent)
    {
        // Rounds to whole percent on the clamped value, so 5000 prints as "1000%" and 112.5 prints
        // as "113%".
        return String.format("%.0f%%", clamp(percent));
    }
}
