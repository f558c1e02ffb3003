/*
 * Closes a resource that may be null, and merges a close failure into an existing failure when one
 * is given.
 */
package app.io;

import kotlin.ExceptionsKt;

import java.io.Closeable;

public abstract class IoUtils {
    public static final void closeSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // Here a close failure is added to cause as suppressed and is not thrown, so cause
                // stays the primary error.
                if (cause != null) {
                    try {
                        closeable.close();
                        return;
                    } catch (Throwable closeFailure) {
                        ExceptionsKt.addSuppressed(cause, closeFailure);
                        return;
                    }
                }
                closeable.close();
            }
        } catch (Throwable undeclared) {
            // With no cause, a close failure, checked or not, escapes unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
