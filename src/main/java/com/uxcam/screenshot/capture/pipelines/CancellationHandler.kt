/*
 * Works as a (Throwable?) -> Unit callback. The pending-callback and snapshot references are
 * shared Ref boxes, so it acts on whatever they hold when it is invoked, not when it was built.
 */
package com.uxcam.screenshot.capture.pipelines

import android.os.Handler
import android.view.Choreographer
import com.uxcam.screenshot.capture.OcclusionSnapshot
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

// -------------------------------------------------------------------------------------------
// Cancellation handler: clears pending callbacks on the main thread and cancels any
// in-flight snapshot.
// -------------------------------------------------------------------------------------------
internal class CancellationHandler(
    private val mainHandler: Handler,
    private val pendingPreDraw: Ref.ObjectRef<PreDrawListenerRemover?>,
    private val pendingFrameCallback: Ref.ObjectRef<Choreographer.FrameCallback?>,
    private val pendingPreDrawRetry: Ref.ObjectRef<Choreographer.FrameCallback?>,
    private val pendingSnapshot: Ref.ObjectRef<Deferred<OcclusionSnapshot?>?>,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Clearing is posted, so it runs on the handler's thread whichever thread invokes this.
        // The cause argument is not used.
        mainHandler.post(PendingStateClearRunnable(pendingPreDraw, pendingFrameCallback, pendingPreDrawRetry))
        try {
            // Cancellation happens at once on the calling thread. A null element is skipped, and
            // any exception thrown by cancel is swallowed.
            pendingSnapshot.element?.cancel()
        } catch (_: Exception) {
        }
    }
}
