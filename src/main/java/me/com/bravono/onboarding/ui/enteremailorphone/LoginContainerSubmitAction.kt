package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.compose.runtime.v2_2

/**
 * Submit action for the login container.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal class LoginContainerSubmitAction(
    private val phoneNumberOrEmailState: v2_2<String>,
    private val viewModel: EmailOrPhoneViewModel
) : () -> Unit {
    override fun invoke() {
        val emailOrPhone = readPhoneNumberOrEmail(phoneNumberOrEmailState)
        // Null input does nothing. Otherwise the text is stored even when invalid, and mode 2
        // follows only if it validates.
        if (emailOrPhone != null) {
            viewModel.updateEmailOrPhone(emailOrPhone)
            if (viewModel.isValidEmailOrPhone(emailOrPhone)) {
                viewModel.selectMode(2)
            }
        }
    }
}
