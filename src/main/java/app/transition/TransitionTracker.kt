package app.transition

import java.util.concurrent.atomic.AtomicReference

class TransitionTracker {

    companion object

    private val state = AtomicReference(
        ScreenSnapshot(
            screenName = null,
            previousScreenName = null,
            contextId = null,
            isStable = false,
            transitionCompleteTimeNs = 0L,
            transitionOcclusionSnapshot = null,
        )
    )

    fun getSnapshot(): ScreenSnapshot {
        val currentState = state.get()
        // A stable snapshot older than 500 ms (500_000_000 ns) is returned without
        // previousScreenName or occlusion rects. The stored state itself is not changed.
        if (currentState.transitionCompleteTimeNs > 0 && currentState.isStable) {
            val elapsed = System.nanoTime() - currentState.transitionCompleteTimeNs
            if (elapsed > 500_000_000) {
                return currentState.copy(
                    previousScreenName = null,
                    transitionOcclusionSnapshot = null
                )
            }
        }
        return currentState
    }

    /**
     * Updates the transition state with new information.
     *
     * @param screenName The current screen name
     * @param previousScreenName The previous screen name (or null)
     * @param contextId The screen context ID (or null)
     * @param isStable true once the transition has completed
     * @param transitionOcclusionSnapshot The snapshot of occlusion rects
     */
    fun updateState(
        screenName: String?,
        previousScreenName: String?,
        contextId: Long?,
        isStable: Boolean,
        transitionOcclusionSnapshot: TransitionOcclusionSnapshot?,
    ) {
        val currentState = state.get()
        // 0 marks an unfinished transition; getSnapshot relies on it to skip the age check.
        val transitionCompleteTimeNs = if (isStable) System.nanoTime() else 0L
        // Once stable, an occlusion snapshot that is already stored wins over the new one. An
        // unstable update always replaces it, even with null.
        val preservedSnapshot = if (isStable) {
            currentState.transitionOcclusionSnapshot ?: transitionOcclusionSnapshot
        } else {
            transitionOcclusionSnapshot
        }
        state.set(
            ScreenSnapshot(
                screenName = screenName,
                previousScreenName = previousScreenName,
                contextId = contextId,
                isStable = isStable,
                transitionCompleteTimeNs = transitionCompleteTimeNs,
                transitionOcclusionSnapshot = preservedSnapshot,
            )
        )
    }
}
