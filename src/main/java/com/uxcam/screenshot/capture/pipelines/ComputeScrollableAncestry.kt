/*
 * Maps each recorded rect's view id to the identity hash codes of its scrollable ancestors,
 * nearest first, by finding the view under its root and climbing parents; views that cannot be
 * found get no entry.
 */
package com.uxcam.screenshot.capture.pipelines

import android.view.View
import com.uxcam.screenshot.capture.OcclusionSnapshot

/** Builds viewId → ordered scrollable ancestor identity code list, walking up from each rect view. */
internal fun computeScrollableAncestryFor(
    pipeline: PixelCopyCapturePipeline,
    snapshot: OcclusionSnapshot,
): Map<Int, List<Int>> {
    val ancestry = LinkedHashMap<Int, List<Int>>()
    for (rootSnapshot in snapshot.roots) {
        try {
            val rootView = rootSnapshot.rootData.view
            for (rect in rootSnapshot.rects) {
                // An exception here skips only this rect, and an exception in the outer block
                // skips the rest of that root.
                try {
                    val view = findViewByHashFor(pipeline, rootView, rect.viewId) ?: continue
                    val chain = mutableListOf<Int>()
                    var current = view.parent
                    // The climb ends at the first parent that is not a View, such as the view root
                    // implementation.
                    while (current is View) {
                        val cur = current
                        if (isScrollableFor(pipeline, cur)) {
                            chain.add(System.identityHashCode(cur))
                        }
                        current = cur.parent
                    }
                    // A view id shared by several rects keeps the chain from its last rect.
                    ancestry[rect.viewId] = chain
                } catch (_: Exception) { }
            }
        } catch (_: Exception) { }
    }
    return ancestry
}
