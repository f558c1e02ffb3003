/*
 * Declares a sink for capture telemetry, covering failures, pixel-copy result codes, method
 * switches, profiles, timings, sizes, counts and named values, with finish and reset acting on the
 * sink as a whole. The nested helper class fills omitted arguments from a bit mask and then calls
 * the matching interface method. This lets callers that skip an argument still reach the one
 * implementation.
 */
package com.uxcam.screenshot.capture;

public interface CaptureRecorder {

    void recordCode(int code);

    /**
     * Static helpers that apply default values before forwarding to a recorder. Each throws
     * UnsupportedOperationException when the trailing obj argument is non-null.
     */
    abstract class CaptureRecorderDefaults {
        /**
         * Fills in default arguments. Bit 4 of mask marks recoverable as not given, so recoverable becomes false.
         */
        public static void recordCaptureFailureDefault(CaptureRecorder captureRecorder, CaptureMethod method, Throwable error, boolean recoverable, int mask, Object obj) {
            // A non-null obj fails at once, before any default is applied, so the recorder is
            // never called in that case.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recordCaptureFailure");
            }
            // For example, mask = 4 with recoverable true still records false, while mask = 0
            // keeps whatever value was passed.
            if ((mask & 4) != 0) {
                recoverable = false;
            }
            captureRecorder.recordCaptureFailure(method, error, recoverable);
        }

        public static void recordPixelCopyResultDefault(CaptureRecorder captureRecorder, int errorCode, int attemptCount, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recordPixelCopyResult");
            }
            // Bit 2 of mask marks attemptCount as not given, so attemptCount becomes 1; mask = 2
            // results in recordPixelCopyResult(errorCode, 1).
            if ((mask & 2) != 0) {
                attemptCount = 1;
            }
            captureRecorder.recordPixelCopyResult(errorCode, attemptCount);
        }
    }

    void recordCaptureFailure(CaptureMethod method, Throwable error, boolean recoverable);

    void recordPixelCopyResult(int errorCode, int attemptCount);

    void recordCaptureResult(CaptureMethod captureMethod, FrameMetadata frameMetadata);

    void recordMethodSwitch(CaptureMethod fromMethod, CaptureMethod toMethod, String reason);

    void recordProfile(CaptureCapabilityProfile captureCapabilityProfile);

    /**
     * Returns a Stopwatch whose stop() yields a long reading.
     */
    Stopwatch startTimer();

    void recordDuration(long j, long j2);

    void recordLabel(String pipelineName);

    void recordSize(int snapshotRectCount, int totalRectCount);

    void recordCount(String reason, int count);

    void recordTiming(long durationMs, CaptureMethod method);

    void recordLatency(int count, long latencyMs);

    void recordStatus(int count, String source);

    void recordBytes(int count, long bytes);

    void finish();

    void reset();

    void recordMetric(String reason, float value);

    void recordPair(String selectedPipeline, String reason);

    void recordTriple(int hitCount, int missCount, int cacheSize);

    void recordCounter(String reason, int count);

    void recordMessage(String reason);

    void recordNamedValue(String type, String details);

    void recordVector(float dx, float dy, float magnitude);
}
