/*
 * Each finish event from the view model goes to a fresh RideDetailRequestHandler, and the emitted
 * value itself is ignored.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.flow.collect

class RideDetailRequestObserver(
   private val activity: RideHistoryActivity
) {

    suspend fun invokeSuspend(){

        activity.viewModel.finishEventFlow().collect{
            RideDetailRequestHandler(activity).invokeSuspend()
        }



    }
}
