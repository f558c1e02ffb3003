package com.uxcam.screenshot.viewocclusion

/**
 * Occlusion provider holding a [HierarchyChecker].
 */
class HierarchyOcclusionProvider(
    private val viewHierarchyChecker: HierarchyChecker,
) : OcclusionProvider
