/*
 * Checks each cached rect of an occlusion snapshot by looking up its view by id across the
 * request's view roots. It adds the results to counters held by the caller and logs one telemetry
 * check for each problem found. Each rect counts once as checked and at most once as detached or
 * stale.
 */
package com.uxcam.screenshot.capture

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Validates occlusion snapshot staleness/validity for a frame.
 */
internal class ValidateOcclusionSnapshotTask(
    private val snapshot: OcclusionSnapshot,
    private val totalViewsChecked: Ref.IntRef,
    private val processor: OcclusionProcessor,
    private val request: FrameCaptureRequest,
    private val detachedViewCount: Ref.IntRef,
    private val staleViewCount: Ref.IntRef
) {
    suspend operator fun invoke() {
        // Validate each cached rect still corresponds to an attached, visible view.
        for (group in snapshot.roots) {
            for (vr in group.rects) {
                totalViewsChecked.element++
                val view = processor.findViewByHashInWindows(vr.viewId, request.viewRoots)
                // Missing and detached views share one counter, and attachment is tested before
                // visibility, so a detached view is never counted as stale. A view that is found,
                // attached and visible raises only the total.
                if (view == null) {
                    detachedViewCount.element++
                    processor.telemetry.recordViewCheck("view_not_found", vr.viewId)
                } else if (!view.isAttachedToWindow) {
                    detachedViewCount.element++
                    processor.telemetry.recordViewCheck("view_detached", vr.viewId)
                } else if (!view.isShown || view.visibility != View.VISIBLE) {
                    staleViewCount.element++
                    processor.telemetry.recordViewCheck("view_hidden", vr.viewId)
                }
            }
        }
    }
}
