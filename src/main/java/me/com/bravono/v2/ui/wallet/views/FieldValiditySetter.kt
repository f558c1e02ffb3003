/*
 * Callback that writes its boolean straight into holderNameErrorVisible, so passing true shows the
 * holder-name error.
 */
package me.com.bravono.v2.ui.wallet.views

import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel

internal class FieldValiditySetter(
    private val viewModel: AddCardViewModel
) : (Boolean) -> Unit {
    override fun invoke(fieldValid: Boolean) {
        viewModel.holderNameErrorVisible.value = fieldValid
    }
}
