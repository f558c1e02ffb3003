package me.com.bravono.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeBelnefenEvents(activity: MainActivity) {
    launch {
        // Only a true emission acts; Belnefen is disabled before the route reset is forwarded.
        activity.postAcceptanceViewModel.belnefenFlow.collect { shown ->
            if (shown) {
                activity.postAcceptanceViewModel.setBelnefenEnabled(false)
                MainActivity.forwardResetRoute(activity)
            }
        }
    }
}
