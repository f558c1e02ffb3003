package me.com.bravono.onboarding.ui.phoneverification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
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
                // The emit is cancelled while the activity is stopped and runs again each time it
                // returns to STARTED.
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    activity.viewModel.errorEvents.emit(DetailedError(pair.second))
                }
            }
            1001 -> activity.requestVerificationCall()
        }
    }
}
