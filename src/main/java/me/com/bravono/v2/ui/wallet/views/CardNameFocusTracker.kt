/*
 * Focus callback for the card-name field that sends one tracking event through the view model.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.compose.ui.focus.FocusState
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel

internal class CardNameFocusTracker(
    private val viewModel: AddCardViewModel
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        // Only gaining focus logs; losing focus does nothing, and every regain logs again.
        if (it.isFocused) {
            viewModel.trackEvent(CleverTapKeys.EventNames.cardName, "CardName")
        }
    }
}
