/*
 * Text-change callback for the card-name field. On every keystroke it resets errors through the
 * view model, then stores the raw new text in the shared cardNameState.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel

internal class CardNameChangeHandler(
    private val viewModel: AddCardViewModel,
    private val cardNameState: MutableState<String>
) : (TextFieldValue) -> Unit {
    override fun invoke(newText: TextFieldValue) {
        // resetErrors gets setters bound to holderNameErrorText, holderNameErrorVisible and both
        // tooltip flags. It runs before the state write, and how it uses the setters is decided in
        // the view model.
        viewModel.resetErrors(
            onErrorTextChanged = ErrorTextSetter(viewModel),
            onErrorVisibilityChanged = FieldValiditySetter(viewModel),
            onTooltipVisibilityChanged = SubmitEnabledSetter(viewModel)
        )

        cardNameState.value = newText.text
    }
}
