/*
 * Forwards every origin address from sybeLiaViewModel to MainActivity.setPickupAddress, collecting
 * in a coroutine launched on the caller's scope.
 */
package me.com.bravono.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeLandMarkAddresses(activity: MainActivity) {
    launch {
        activity.sybeLiaViewModel.originAddress.collect { address ->
            MainActivity.setPickupAddress(activity, address)
        }
    }
}
