/*
 * Callback that sets the view model's UnSave sheet hidden flag to true for any throwable it gets,
 * including null.
 */
package me.com.bravono.onboarding.ui.enteremailorphone

// Callback handles viewModel state update
internal class HideUnSaveBottomSheetFailureHandler(private val viewModel: EmailOrPhoneViewModel) :
    Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        onFailure(throwable)
    }

    private fun onFailure(throwable: Throwable?) {
        viewModel.setUnSaveBottomSheetHidden(true)
    }
}
