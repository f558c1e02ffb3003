package me.com.bravono.onboarding.ui.bottomsheet

import account.LinkedAccount
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * When an account is selected, passes its id to [callBack] with code 10 and then hides [sheetState];
 * does nothing otherwise.
 */
class ConfirmSelectionAction(
    private val selectedOption: LinkedAccount,
    private val callBack: (Pair<Int, String>) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override operator fun invoke() {
        confirmSelection()
    }

    fun confirmSelection() {
        // A null id means nothing is chosen; then neither callBack fires nor the sheet hides.
        selectedOption.id?.let {
            callBack(Pair(10, it))
            // hide() suspends, so it is launched in scope after callBack has already run.
            scope.launch { sheetState.hide() }
        }
    }
}
