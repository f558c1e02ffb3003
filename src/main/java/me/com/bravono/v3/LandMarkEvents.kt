package me.com.bravono.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Each launch is its own coroutine, so one slow collector never stalls the others.
 */
private fun CoroutineScope.observeLandMarkEvents(activity: MainActivity) {
    launch { observeLandMarkEventsBlock1(activity) }
    launch { observeLandMarkEventsBlock2(activity) }
    launch { observeLandMarkEventsBlock3(activity) }
    launch { observeLandMarkEventsBlock4(activity) }
    launch { observeLandMarkEventsBlock5(activity) }
    launch { observeLandMarkEventsBlock6(activity) }
    launch {
        // collectLatest cancels an unfinished update when a newer drop-off address arrives.
        activity.landMarkViewModel.dropOffAddressFlow.collectLatest { address ->
            MainActivity.setDropoffAddress(activity, address)
        }
    }
    launch {
        activity.landMarkViewModel.deepLinkExpiredFlow.collect {
            activity.showDeepLinkExpiredDialog()
        }
    }
}
