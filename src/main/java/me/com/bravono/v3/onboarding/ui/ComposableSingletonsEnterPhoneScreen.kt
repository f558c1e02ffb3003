/*
 * Holds one composable lambda that builds an EnterPhoneUiModel from filler text and fixed sample
 * values. It then renders EnterPhoneScreenContent with an action handler that does nothing, so the
 * screen can be shown without a ViewModel.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import me.com.bravono.v3.onboarding.PhoneEntryAction
import app.otp.EnterPhoneUiModel

public object ComposableSingletonsEnterPhoneScreen {
    @JvmField
    public val enterPhoneScreenLambda: @Composable () -> Unit = @Composable {
        // Filler lengths of three, two and five words give the heading, the button and the
        // description text different sizes.
        val enterYourNumberText = LoremIpsum(words = 3).values.joinToString(" ")
        val sendOtpText = LoremIpsum(words = 2).values.joinToString(" ")
        val enterNumberDescriptionLabel = LoremIpsum(words = 5).values.joinToString(" ")

        // Empty phone number, both error flags false, an empty error message and no active
        // countries, so the screen shows its untouched starting state.
        val uiModel = EnterPhoneUiModel(
            phoneNumberValue = "",
            enterYourNumber = enterYourNumberText,
            sendOTPText = sendOtpText,
            enterNumberDescription = enterNumberDescriptionLabel,
            flagImage = "",
            countryCode = "+92",
            countryName = "pk",
            placeHolderValue = "314 1234567",
            isPhoneNumberError = false,
            activeCountries = emptyList(),
            phoneNumberErrorMessage = "",
            isPhoneNumberInvalid = false,
        )

        // Remembered so recomposition passes the same empty lambda each time; every
        // PhoneEntryAction is dropped.
        val onAction = remember<(PhoneEntryAction) -> Unit> { {} }

        EnterPhoneScreenContent(uiModel, onAction)
    }
}
