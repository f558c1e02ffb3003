package com.uxcam.screenshot.capture.pipelines

import kotlin.jvm.internal.Ref

/** Named Runnable body that re-runs the capture attempt from `requestPixelCopySameFrame`. */
internal class DeferredCaptureRunnable(
    private val attemptCapture: Ref.ObjectRef<() -> Unit>,
) : Runnable {
    /**
     * The ref is read when this runs, so a closure stored after posting still takes effect.
     */
    override fun run() {
        attemptCapture.element.invoke()
    }
}
