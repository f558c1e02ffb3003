package me.com.bravono.onboarding.ui.phoneverification

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import me.com.bravono.onboarding.utlis.DetailedError

internal class InitUiEventHandler(
    private val activity: PhoneVerificationActivity,
) : (Pair<Int, String>) -> Unit {
    // Dispatches a UI event by its code; the second value carries the event's text.
    override fun invoke(pair: Pair<Int, String>) {
        when (pair.first) {
            5, 6 -> {
                // Codes 5 and 6 clear the loading flag before going back, so it is not left set.
                activity.loadingState.value = false
                activity.onBackPressedDispatcher.onBackPressed()
            }
            7 -> activity.showMessage(pair.second)
            8 -> activity.resendCode()
            10 -> activity.viewModel.onMessageReceived(pair.second)
            11 -> activity.lifecycleScope.launch {
                // A one-time error: emitted once, not again when the activity returns to STARTED.
                activity.viewModel.errorEvents.emit(DetailedError(pair.second))
            }
            1001 -> activity.requestVerificationCall()
        }
    }
}
