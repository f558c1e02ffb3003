package com.uxcam.screenshot.capture.pipelines

import android.graphics.Bitmap

/**
 * Discriminated result of a screenshot capture operation that
 * preserves exception details on failure.
 */
sealed class CaptureResult {
    /**
     * Capture succeeded. The bitmap is guaranteed non-null.
     */
    data class Success(
        val bitmap: Bitmap,
    ) : CaptureResult()

    /**
     * Capture failed.
     * @param exception The exception from the failed attempt.
     * @param errorCode Error code of the failure.
     * @param attemptCount Number of attempts made.
     */
    data class Failure(
        val exception: Exception,
        val errorCode: Int,
        val attemptCount: Int,
    ) : CaptureResult()
}
