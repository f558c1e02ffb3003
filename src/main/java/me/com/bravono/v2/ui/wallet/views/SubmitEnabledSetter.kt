/*
 * Callback that writes one boolean into both cvvTooltipVisible and expiryTooltipVisible, so after
 * it runs the two tooltips always share the same visibility.
 */
package me.com.bravono.v2.ui.wallet.views

import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel

internal class SubmitEnabledSetter(
    private val viewModel: AddCardViewModel
) : (Boolean) -> Unit {
    override fun invoke(submitEnabled: Boolean) {
        viewModel.cvvTooltipVisible.value = submitEnabled
        viewModel.expiryTooltipVisible.value = submitEnabled
    }
}
