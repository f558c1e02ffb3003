/*
 * Collects the ride-history pair flow and gives each emission to a new RideHistoryPairHandler,
 * suspending until the flow ends or is cancelled.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.flow.collect

class RideHistoryPairObserver(
    private val activity: RideHistoryActivity
){


     suspend fun invokeSuspend() {

        activity.viewModel.rideHistoryPairFlow().collect{
            RideHistoryPairHandler(activity).invokeSuspend(it)
        }
    }
}
