package com.uxcam.screenshot.capture.pipelines

import kotlin.jvm.internal.Ref

/** Named Runnable body for the [Handler.postDelayed] inside the try/catch retry branch. */
internal class RetryDelayedRunnable(
    private val attemptCapture: Ref.ObjectRef<() -> Unit>,
) : Runnable {
    /**
     * This runs after the n × 50 ms back-off. The attempt closure is read from the ref only then.
     */
    override fun run() {
        attemptCapture.element.invoke()
    }
}
