/*
 * Passes each pickup address to the activity; collectLatest cancels a suspended earlier call.
 */
package me.com.bravono.v3

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observePickupAddress(activity: MainActivity) {
    activity.landMarkViewModel.pickupAddress.collectLatest {
        activity.setPickupAddress(it)
    }
}
