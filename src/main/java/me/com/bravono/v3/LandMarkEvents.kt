/*
 * Starts eight sibling coroutines on the caller's scope, one per landMark-related stream, so one
 * suspended collector cannot hold up the others; all end when that scope is cancelled.
 */
package me.com.bravono.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeLandMarkEvents(activity: MainActivity) {
    launch { observeLandMarkState(activity) }
    launch { observeLandMarkPlaces(activity) }
    launch { observeLocationBias(activity) }
    launch { observeLandMarkSelection(activity) }
    launch { observeTaxisAround(activity) }
    launch { observePickupAddress(activity) }
    launch {
        // collectLatest cancels a still-running setDropoffAddress call when a newer address
        // arrives.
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
