package me.com.bravono.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Each launch is its own coroutine, so one slow collector never stalls the others.
 */
internal fun CoroutineScope.observeLandMarkEvents(activity: MainActivity) {
    launch { observeLandMarkEvent1(activity) }
    launch { observeLandMarkEvent2(activity) }
    launch { observeLandMarkEvent3(activity) }
    launch { observeLandMarkEvent4(activity) }
    launch { observeLandMarkEvent5(activity) }
    launch { observeLandMarkEvent6(activity) }
    launch {
        // collectLatest cancels an unfinished update when a newer drop-off address arrives.
        activity.landMarkViewModel.destinationAddress.collectLatest { address ->
            MainActivity.setDropoffAddress(activity, address)
        }
    }
    launch {
        activity.landMarkViewModel.deepLinkExpiredFlow.collect {
            activity.showDeepLinkExpiredDialog()
        }
    }
}
