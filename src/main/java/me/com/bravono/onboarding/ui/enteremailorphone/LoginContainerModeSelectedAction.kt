package me.com.bravono.onboarding.ui.enteremailorphone

/**
 * Selects mode 1 on the view model.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal class LoginContainerModeSelectedAction(
    private val viewModel: EmailOrPhoneViewModel
) : () -> Unit {
    override fun invoke(): Unit {
        // Mode 1 is always selected, unlike the submit action, which selects mode 2 only for valid
        // input.
        viewModel.selectMode(1)
    }
}
