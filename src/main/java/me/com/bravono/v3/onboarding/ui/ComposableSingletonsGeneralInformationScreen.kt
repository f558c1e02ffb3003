/*
 * Holds one composable lambda that renders GeneralInformationScreen with an all-empty
 * GeneralInformationUiModel and an action handler that does nothing. The form appears with no
 * labels, placeholders or error messages filled in.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import me.com.bravono.v3.onboarding.ProfileFormAction
import app.otp.GeneralInformationUiModel

public object ComposableSingletonsGeneralInformationScreen {
    @JvmField
    public val generalInformationScreenLambda: @Composable () -> Unit = @Composable {
        val uiModel = GeneralInformationUiModel(
            generalInfoText = "",
            generalInfoDescription = "",
            nameText = "",
            enterYourNameText = "",
            emailErrorMessage = "",
            emailPlaceholder = "",
            nameErrorMessage = "",
            dateOfBirthPlaceHolder = "",
            finishText = "",
        )

        // Remembering keeps this handler the same instance across recompositions, and it discards
        // every ProfileFormAction.
        val onAction = remember<(ProfileFormAction) -> Unit> { {} }

        GeneralInformationScreen(uiModel, onAction)
    }
}
