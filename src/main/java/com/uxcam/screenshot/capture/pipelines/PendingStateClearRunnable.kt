/*
 * A Runnable that, when its handler runs it, hands the three shared pending-callback references to
 * cancelPendingCallbacksFor.
 */
package com.uxcam.screenshot.capture.pipelines

import android.view.Choreographer
import kotlin.jvm.internal.Ref

/** Named Runnable body for the [Handler.post] inside the cancellation handler. */
internal class PendingStateClearRunnable(
    private val pendingPreDraw: Ref.ObjectRef<PreDrawListenerRemover?>,
    private val pendingFrameCallback: Ref.ObjectRef<Choreographer.FrameCallback?>,
    private val pendingPreDrawRetry: Ref.ObjectRef<Choreographer.FrameCallback?>,
) : Runnable {
    override fun run() {
        // The Ref boxes themselves are passed, so their contents are read when this runs, not when
        // it was posted.
        cancelPendingCallbacksFor(pendingPreDraw, pendingFrameCallback, pendingPreDrawRetry)
    }
}
