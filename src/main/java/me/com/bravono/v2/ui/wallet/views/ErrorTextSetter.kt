/*
 * Callback that writes the given text into the view model's holderNameErrorText state and does
 * nothing else.
 */
package me.com.bravono.v2.ui.wallet.views

import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel

internal class ErrorTextSetter(
    private val viewModel: AddCardViewModel
) : (String) -> Unit {
    override fun invoke(errorText: String) {
        viewModel.holderNameErrorText.value = errorText
    }
}
