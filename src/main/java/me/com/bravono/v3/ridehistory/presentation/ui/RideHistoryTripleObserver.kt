/*
 * Collects the ride-history triple flow and feeds each value, null included, to a new
 * RideHistoryTripleHandler.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.flow.collect

class RideHistoryTripleObserver(
    private val activity: RideHistoryActivity
) {

    suspend fun invokeSuspend() {

        activity.viewModel.rideHistoryTripleFlow().collect {

            RideHistoryTripleHandler(activity).invokeSuspend(it)

        }
    }
}
