package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors

/**
 * [CancelReasonList] with sample reasons and nothing selected.
 */
internal val CancelReasonListLambda: @Composable () -> Unit = {
    CancelReasonList(
        cancelReasons = listOf(
            "One" to "One",
            "Two" to "Two",
            "Three" to "Three",
            "Four" to "Four",
            "Five" to "Five",
            "Six" to "Six",
            "Seven" to "Seven"
        ),
        selectedOption = "" to "",
        onClick = ReasonSelectedLambda,
        modifier = Modifier.background(color = LocalExtendedColors.current.background)
    )
}
