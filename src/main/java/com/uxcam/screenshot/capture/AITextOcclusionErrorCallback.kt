/*
 * Records the failure message under the AI text telemetry key, then resumes the waiting coroutine
 * with the same error, so the caller's suspension point throws it.
 */
package com.uxcam.screenshot.capture

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/**
 * Error callback for AI text occlusion.
 */
internal class AITextOcclusionErrorCallback(
    private val processor: OcclusionProcessor,
    private val continuation: CancellableContinuation<Unit>
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        processor.telemetry.record("ai_text", "failed: ${error.message}")
        continuation.resumeWithException(error)
    }
}
