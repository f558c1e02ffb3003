/*
 * Single callback through which the lifecycle listeners pass an exception with its ErrorType.
 */
package app.lifecycle2;

import com.microsoft.clarity.models.telemetry.ErrorType;

public interface ErrorReporter {
    void report(Exception e, ErrorType errorType);
}
