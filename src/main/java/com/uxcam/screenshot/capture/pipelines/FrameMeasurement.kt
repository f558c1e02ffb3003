package com.uxcam.screenshot.capture.pipelines

import com.uxcam.screenshot.capture.OcclusionSnapshot
import com.uxcam.screenshot.capture.ScrollPosition
import kotlinx.coroutines.Deferred

/**
 * Immutable data holder capturing the measurement phase of a frame's pipeline.
 *
 * @property snapshot The occlusion snapshot, if available
 * @property beforeScrollPositions Scroll positions recorded before the view tree is modified
 * @property measuredAtMs Timestamp when measurement was taken
 * @property ancestryByViewId Ancestry cache: viewId -> parentViewId (null if detached)
 * @property snapshotDeferred The deferred snapshot, if any
 */
internal data class FrameMeasurement(
    val snapshot: OcclusionSnapshot?,
    val beforeScrollPositions: Map<Int, Map<Int, ScrollPosition>>,
    val measuredAtMs: Long,
    val ancestryByViewId: Map<Int, List<Int>>,
    val snapshotDeferred: Deferred<OcclusionSnapshot?>,
)
