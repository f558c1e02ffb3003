/*
 * Receives CaptureArea values, plus ErrorReporter's exception callback.
 */
package app.lifecycle2;

import app.capture.CaptureArea;

public interface HeaderPreviewSingletons extends ErrorReporter {
    void reportArea(CaptureArea area);
}
