/*
 * For each view root of the request, gathers the registry's occlusions for that root's top view
 * and turns them into snapshots through the processor. It appends one group per root to a list
 * owned by the caller, and a root with nothing to occlude adds no group.
 */
package com.uxcam.screenshot.capture

import com.uxcam.screenshot.viewocclusion.OcclusionRoot

/**
 * Collects registry-based occlusion snapshots for each view root of the request.
 */
internal class CollectRegistrySnapshotsTask(
    private val request: FrameCaptureRequest,
    private val processor: OcclusionProcessor,
    private val snapshots: MutableList<WindowOcclusionGroup>
) {
    suspend operator fun invoke() {
        for (rootInfo in request.viewRoots) {
            // A failure skips only this root; groups already added for earlier roots stay in the
            // list.
            try {
                val viewOcclusions = processor.viewRegistry.collectOcclusions(OcclusionRoot(rootInfo.view.rootView))
                if (viewOcclusions.isNotEmpty()) {
                    val viewSnapshots = viewOcclusions.mapNotNull { occlusion ->
                        processor.buildViewSnapshot(occlusion, rootInfo)
                    }
                    if (viewSnapshots.isNotEmpty()) {
                        snapshots.add(WindowOcclusionGroup(rootInfo, viewSnapshots))
                    }
                }
            } catch (ignored: Exception) {
                // Skip this root and continue with the others.
            }
        }
    }
}
