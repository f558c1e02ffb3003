package com.uxcam.screenshot.capture.pipelines

import kotlin.jvm.internal.Ref

/** Named Runnable body for the [Handler.post] used to re-trigger an attempt directly. */
internal class PostAttemptRunnable(
    private val attemptCapture: Ref.ObjectRef<() -> Unit>,
) : Runnable {
    /**
     * This is posted without delay for a recapture. The attempt closure is read from the ref only
     * when run.
     */
    override fun run() {
        attemptCapture.element.invoke()
    }
}
