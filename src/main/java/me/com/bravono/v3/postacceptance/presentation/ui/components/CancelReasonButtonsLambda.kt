package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable

/**
 * [TwoButtonCTA] with the submit and keep-ride labels of the cancel reasons sheet.
 */
internal val CancelReasonButtonsLambda: @Composable () -> Unit = {
    TwoButtonCTA(
        primaryButtonText = "Submit",
        secondaryButtonText = "Keep ride",
        onPrimaryClick = SubmitClickLambda,
        onSecondaryClick = KeepRideClickLambda
    )
}
