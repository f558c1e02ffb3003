/*
 * Static guard checks that either return the checked object or throw NullPointerException,
 * IllegalArgumentException or IllegalStateException.
 */
package preconditions;

import java.util.Objects;

public abstract class Preconditions {

    public static <T> T checkNonNull(T obj) {
        return Objects.requireNonNull(obj);
    }

    /**
     * Unlike checkNonNull, the thrown exception carries the given message.
     */
    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * The message is built with String.format only on failure, so a bad format string shows up
     * only then.
     */
    public static void checkArgument(boolean expression, String messageFormat, Object... messageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(messageFormat, messageArgs));
        }
    }

    public static void checkState(boolean expression, String messageFormat, Object... messageArgs) {
        if (!expression) {
            throw new IllegalStateException(String.format(messageFormat, messageArgs));
        }
    }
}
