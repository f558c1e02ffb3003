package me.com.bravono.onboarding.ui.bottomsheet

import account.LinkedAccount
import androidx.compose.runtime.MutableState
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel

/**
 * Stores [selected] in [onSelectClick] when an account is selected; otherwise reports code 11 with the
 * localized "please select one account" prompt to [callBack].
 */
class SelectAccountClickHandler(
    private val selectedOption: LinkedAccount,
    private val onSelectClick: MutableState<Boolean>,
    private val callBack: (Pair<Int, String>) -> Unit,
    private val viewModel: PhoneVerificationViewModel,
) : (Boolean) -> Unit {
    override operator fun invoke(selected: Boolean) {
        handleSelectClick(selected)
    }

    fun handleSelectClick(selected: Boolean) {
        // The flag changes only once an account id exists; otherwise the state keeps its previous
        // value.
        if (selectedOption.id != null) {
            onSelectClick.value = selected
        } else {
            // Code 11 carries prompt text; ConfirmSelectionAction sends code 10 with an account id
            // instead.
            callBack(Pair(11, viewModel.getLocalizedString("please_select_one_account")))
        }
    }
}
