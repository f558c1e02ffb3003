/*
 * Receives UploadRecord values one at a time, plus ErrorReporter's exception callback.
 */
package app.lifecycle2;

import app.capture.UploadRecord;

public interface CaptureFrame extends ErrorReporter {
    void handleUpload(UploadRecord upload);
}
