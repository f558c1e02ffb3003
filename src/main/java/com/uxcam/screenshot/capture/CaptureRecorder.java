package com.uxcam.screenshot.capture;

public interface CaptureRecorder {

    void recordCode(int i);

    abstract class CaptureRecorderDefaults {
        /**
         * Fills in default arguments. Bit 4 of i marks z as not given, so z becomes false.
         */
        public static void recordCaptureFailureDefault(CaptureRecorder captureRecorder, CaptureMethod captureMethod, Throwable th, boolean z, int i, Object obj) {
            // obj must be null; any other value throws UnsupportedOperationException.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recordCaptureFailure");
            }
            if ((i & 4) != 0) {
                z = false;
            }
            captureRecorder.recordCaptureFailure(captureMethod, th, z);
        }

        /**
         * Fills in default arguments for recordPixelCopyResult; obj must also be null here.
         */
        public static void recordPixelCopyResultDefault(CaptureRecorder captureRecorder, int i, int i2, int i3, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recordPixelCopyResult");
            }
            // Bit 2 of i3 marks i2 as not given, so i2 becomes 1; i3 = 2 results in
            // recordPixelCopyResult(i, 1).
            if ((i3 & 2) != 0) {
                i2 = 1;
            }
            captureRecorder.recordPixelCopyResult(i, i2);
        }
    }

    void recordCaptureFailure(CaptureMethod captureMethod, Throwable th, boolean z);

    void recordPixelCopyResult(int i, int i2);

    void recordCaptureResult(CaptureMethod captureMethod, FrameMetadata frameMetadata);

    void recordMethodSwitch(CaptureMethod captureMethod, CaptureMethod captureMethod2, String str);

    void recordProfile(CaptureCapabilityProfile captureCapabilityProfile);

    Stopwatch startTimer();

    void recordDuration(long j, long j2);

    void recordLabel(String str);

    void recordSize(int i, int i2);

    void recordCount(String str, int i);

    void recordTiming(long j, CaptureMethod captureMethod);

    void recordLatency(int i, long j);

    void recordStatus(int i, String str);

    void recordBytes(int i, long j);

    void finish();

    void reset();

    void recordMetric(String str, float f);

    void recordPair(String str, String str2);

    void recordTriple(int i, int i2, int i3);

    void recordCounter(String str, int i);

    void recordMessage(String str);

    void recordNamedValue(String str, String str2);

    void recordVector(float f, float f2, float f3);
}
