/*
 * Input callback for the card-number field. It clears the number error, keeps only digits in the
 * shared state, and passes them with the CardBinChecker to the view model.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import me.com.bravono.v2.common.utils.CardBinChecker
import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel

internal class CardNumberInputHandler(
    private val viewModel: AddCardViewModel,
    private val cardConfig: CardBinChecker,
    private val cardNumberState: MutableState<String>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // The length check is on the raw text before filtering. Input over 19 characters is
        // dropped whole, leaving the state and any error unchanged.
        if (value.text.length <= 19) {
            viewModel.cardNumberErrorText.value = ""
            viewModel.cardNumberErrorVisible.value = false

            // For example, "4111 1111" becomes "41111111". Spaces count toward the 19 limit but
            // are never stored.
            cardNumberState.value = value.text.filter { it.isDigit() }

            viewModel.onCardNumberChanged(cardNumberState.value, cardConfig)
        }
    }
}
