/*
 * Submits the typed email or phone. A null value does nothing; otherwise it is stored on the view
 * model, and only a valid value moves to mode 2.
 */
package me.com.bravono.onboarding.ui.enteremailorphone

import kotlinx.coroutines.flow.StateFlow

/**
 * Submit action for the login container.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal class LoginContainerSubmitAction(
    private val phoneNumberOrEmailState: StateFlow<String?>,
    private val viewModel: EmailOrPhoneViewModel
) : () -> Unit {
    override fun invoke() {
        val emailOrPhone = phoneNumberOrEmailState.value
        if (emailOrPhone != null) {
            // The value is stored before validation, so an invalid entry is still kept.
            viewModel.setPhoneNumberOrEmail(emailOrPhone)
            if (viewModel.isValidPhoneOrEmail(emailOrPhone)) {
                viewModel.selectMode(2)
            }
        }
    }
}
