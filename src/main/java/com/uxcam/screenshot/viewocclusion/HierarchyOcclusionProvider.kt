package com.uxcam.screenshot.viewocclusion

/**
 * Occlusion provider holding a [ViewOcclusionFilter].
 */
class HierarchyOcclusionProvider(
    private val viewHierarchyChecker: ViewOcclusionFilter,
) : ViewOcclusionObserver
