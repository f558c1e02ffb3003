package me.com.bravono.v3.postacceptance.presentation.ui.components

import me.com.bravono.v3.postacceptance.data.models.AnimatedText
import me.com.bravono.v3.postacceptance.data.models.RideHeaderState
import me.com.synetra.components.LoadState

/** Sample data for the pre-acceptance ETA previews. */
internal object PreAcceptanceETAPreviews {

    val headerStateSecondState = RideHeaderState.SecondState(
        headingText = "Preview sample headline",
        subHeadingText = "Preview sample sub heading",
        listAnimatedText = listOf(
            AnimatedText("Animated Heading 1", "Animated Sub Heading 1", 2L),
            AnimatedText("Animated Heading 2", "Animated Sub Heading 2", 2L)
        ),
        loopCount = 0,
        consumedCount = 0
    )

    val animatedData: RideHeaderState = headerStateSecondState

    val loadStates: List<LoadState> = listOf(
        LoadState.Completed.INSTANCE,
        LoadState.InProgress.INSTANCE,
        LoadState.Idle.INSTANCE
    )
}
