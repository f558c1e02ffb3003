package app.transition

/**
 * Snapshot of occlusion rects during screen transitions (View + Compose).
 */
data class TransitionOcclusionSnapshot(
    val viewRects: List<TransitionOcclusionRect>,
    val composeRects: List<TransitionOcclusionRect>,
)
