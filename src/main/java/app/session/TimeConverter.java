/*
 * Declares a single-method mapping from an elapsed millisecond count to long.
 */
package app.session;

public interface TimeConverter {
    long convert(long elapsedMs);
}
