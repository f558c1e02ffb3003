/*
 * Passes each taxisAround value to handleNearbyTaxi; collectLatest cancels a suspended earlier
 * call.
 */
package me.com.bravono.v3

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeTaxisAround(activity: MainActivity) {
    activity.landMarkViewModel.taxisAround.collectLatest {
        activity.handleNearbyTaxi(it)
    }
}
