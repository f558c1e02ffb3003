package app.transition

/**
 * Immutable snapshot of the current screen transition state.
 */
data class ScreenSnapshot(
    val screenName: String?,
    val previousScreenName: String?,
    val contextId: Long?,
    /** true once the transition has completed */
    val isStable: Boolean,
    /** nanoTime when transition completed; 0 if still in transition */
    val transitionCompleteTimeNs: Long,
    val transitionOcclusionSnapshot: TransitionOcclusionSnapshot?,
)
