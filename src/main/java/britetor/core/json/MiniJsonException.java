package britetor.core.json;

/**
 * Unchecked exception raised when JSON input cannot be handled.
 */
public class MiniJsonException extends RuntimeException
{
    /**
     * Build a parse exception with a free-form message.
     *
     * @param message human-readable description.
     */
    public MiniJsonException(final String message)
    {
        // Only the message is set, so getCause() stays null; use the two-argument form when
        // wrapping another throwable.
        super(message);
    }

    /**
     * Build a parse exception with both a message and the
     * underlying cause.
     *
     * @param message human-readable description.
     *
     * @param cause   wrapped throwable.
     */
    public MiniJsonException(final String message, final Throwable cause)
    {
        // Keeps the wrapped throwable as the cause so its stack trace prints under this one.
        super(message, cause);
    }
}
