package me.com.bravono.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns at once; every block is a child of the receiver scope and is cancelled with it.
 */
fun CoroutineScope.observePostAcceptanceEvents(activity: MainActivity) {
    // These run concurrently, so launch order sets no completion order and no block may rely on
    // another having started first.
    launch { postAcceptanceStep1(activity) }
    launch { postAcceptanceStep2(activity) }
    launch { activity.handlePostAcceptance() }
    launch { activity.observeRideStatus() }
    launch { activity.observeRideUpdates() }
    launch { activity.callObserveGoToDashboard() }
    launch { activity.observeLocationUpdates() }
    launch { activity.observeRideEvents() }
    launch { activity.relayPostAcceptanceEvents() }
    launch { postAcceptanceStep10(activity) }
    launch { postAcceptanceStep11(activity) }
    launch { postAcceptanceStep12(activity) }
    launch { postAcceptanceStep13(activity) }
    launch { postAcceptanceStep14(activity) }
    launch { postAcceptanceStep15(activity) }
    launch { postAcceptanceStep16(activity) }
    launch { postAcceptanceStep17(activity) }
    launch { postAcceptanceStep18(activity) }
    launch { postAcceptanceStep19(activity) }
    launch { postAcceptanceStep20(activity) }
    launch { postAcceptanceStep21(activity) }
    launch { activity.awaitPostAcceptanceResult() }
    launch {
        // Never completes: the view model's event flow is collected for the activity's lifetime
        activity.postAcceptanceViewModel.deepLinkExpiredEvents().collect {
            // Runs once per emission, with no de-duplication.
            activity.showDeepLinkExpiredDialog()
        }
    }
}
