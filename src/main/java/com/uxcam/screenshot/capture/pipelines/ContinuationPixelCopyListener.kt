package com.uxcam.screenshot.capture.pipelines

import android.view.PixelCopy
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * OnPixelCopyFinishedListener for PixelCopy.request() calls — checks
 * `SUCCESS` sentinel code to resume the continuation.
 */
internal class ContinuationPixelCopyListener(
    private val continuation: CancellableContinuation<Boolean>
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        // Every code other than SUCCESS resumes with false, so a failed copy is a value, not an
        // exception. A second resume on the same continuation throws.
        continuation.resume(copyResult == PixelCopy.SUCCESS)
    }
}
