package com.uxcam.screenshot.capture.pipelines

import kotlin.jvm.internal.Ref

/** Named Runnable body for the delayed re-schedule postDelayed(...) after a scheduling error. */
internal class DelayedCaptureRunnable(
    private val attemptCapture: Ref.ObjectRef<() -> Unit>,
) : Runnable {
    /**
     * The ref is read when this runs, so the attempt closure stored at that moment is the one
     * invoked.
     */
    override fun run() {
        attemptCapture.element.invoke()
    }
}
