/*
 * Models the post-acceptance screen as four states, each with a headline, a subheading and a list
 * of progress-bar segment states. In InitialLoading, DriverOnWay and DriverArrived, the default
 * list has three segments: those before the state's step are Completed, its own step is InProgress
 * and later ones are Idle. A caller may pass its own list instead of the default.
 */
package me.com.bravono.v3.postacceptance.data.models

import me.com.synetra.components.LoadState

/**
 * Sealed, so a when over the four states, such as getStatusText, needs no else branch.
 */
sealed interface AcceptanceState {

    val headlineText: String
    val subHeadingText: String
    val linearProgressBarStateList: List<LoadState>

    data class InitialLoading(
        override val headlineText: String,
        override val subHeadingText: String,
        override val linearProgressBarStateList: List<LoadState> = listOf(
            LoadState.InProgress.INSTANCE,
            LoadState.Idle.INSTANCE,
            LoadState.Idle.INSTANCE
        ),
        val isArabicLocale: Boolean
    ) : AcceptanceState

    data class DriverOnWay(
        override val headlineText: String,
        override val subHeadingText: String,
        override val linearProgressBarStateList: List<LoadState> = listOf(
            LoadState.Completed.INSTANCE,
            LoadState.InProgress.INSTANCE,
            LoadState.Idle.INSTANCE
        ),
        val time: String
    ) : AcceptanceState

    data class DriverArrived(
        override val headlineText: String,
        override val subHeadingText: String,
        override val linearProgressBarStateList: List<LoadState> = listOf(
            LoadState.Completed.INSTANCE,
            LoadState.Completed.INSTANCE,
            LoadState.InProgress.INSTANCE
        ),
        val icon: Int
    ) : AcceptanceState

    /**
     * Unlike the other states, every default segment here is Idle, and the state carries both an
     * arrival text and a time.
     */
    data class RideStarted(
        override val headlineText: String,
        override val subHeadingText: String,
        override val linearProgressBarStateList: List<LoadState> = listOf(
            LoadState.Idle.INSTANCE,
            LoadState.Idle.INSTANCE,
            LoadState.Idle.INSTANCE
        ),
        val arrivalText: String,
        val time: String
    ) : AcceptanceState

    /**
     * Index n marks steps before n Completed, step n InProgress and the rest Idle; for n = 2 that
     * gives Completed, Completed, InProgress, Idle.
     */
    companion object ProgressSequences {
        // Progress-bar states for each of the four steps of the flow
        val sequences = listOf(
            listOf(LoadState.InProgress.INSTANCE, LoadState.Idle.INSTANCE, LoadState.Idle.INSTANCE, LoadState.Idle.INSTANCE),
            listOf(LoadState.Completed.INSTANCE, LoadState.InProgress.INSTANCE, LoadState.Idle.INSTANCE, LoadState.Idle.INSTANCE),
            listOf(LoadState.Completed.INSTANCE, LoadState.Completed.INSTANCE, LoadState.InProgress.INSTANCE, LoadState.Idle.INSTANCE),
            listOf(LoadState.Completed.INSTANCE, LoadState.Completed.INSTANCE, LoadState.Completed.INSTANCE, LoadState.InProgress.INSTANCE)
        )
    }


}
