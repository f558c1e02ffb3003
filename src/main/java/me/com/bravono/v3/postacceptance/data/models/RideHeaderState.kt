/*
 * Models the ride header as three stages, each with heading text, optional animated text and a
 * three-entry progress bar list that advances as the stages move on.
 */
package me.com.bravono.v3.postacceptance.data.models

import me.com.synetra.components.LoadState

sealed interface RideHeaderState {

    /**
     * Holds one LoadState per bar, in bar order; each stage's default marks earlier bars
     * Completed, its own bar InProgress and later bars Idle.
     */
    val linearProgressBarStateList: List<LoadState>
    val headingText: String
    val subHeadingText: String
    /**
     * Null when a stage shows no animated text; only SecondState makes callers pass it, though
     * null is still allowed.
     */
    val listAnimatedText: List<AnimatedText>?

    data class FirstState(
        override val headingText: String,
        override val subHeadingText: String,
        override val listAnimatedText: List<AnimatedText>? = null,
        override val linearProgressBarStateList: List<LoadState> = listOf(
            LoadState.InProgress.INSTANCE,
            LoadState.Idle.INSTANCE,
            LoadState.Idle.INSTANCE
        )
    ) : RideHeaderState

    /**
     * loopCount and consumedCount have no defaults, so callers must supply both.
     */
    data class SecondState(
        override val headingText: String,
        override val subHeadingText: String,
        override val listAnimatedText: List<AnimatedText>?,
        override val linearProgressBarStateList: List<LoadState> = listOf(
            LoadState.Completed.INSTANCE,
            LoadState.InProgress.INSTANCE,
            LoadState.Idle.INSTANCE
        ),
        val loopCount: Int,
        val consumedCount: Int
    ) : RideHeaderState

    /**
     * Has no loop fields, unlike SecondState.
     */
    data class ThirdState(
        override val headingText: String,
        override val subHeadingText: String,
        override val listAnimatedText: List<AnimatedText>? = null,
        override val linearProgressBarStateList: List<LoadState> = listOf(
            LoadState.Completed.INSTANCE,
            LoadState.Completed.INSTANCE,
            LoadState.InProgress.INSTANCE
        ),
    ) : RideHeaderState
}
