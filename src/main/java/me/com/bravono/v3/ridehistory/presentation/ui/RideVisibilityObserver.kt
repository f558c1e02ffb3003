/*
 * Collects the session-invalid flow and hands every Boolean to RideVisibilityCollector, which acts
 * only on true.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.flow.collect

class RideVisibilityObserver(
    private val activity: RideHistoryActivity
) {

    suspend fun invokeSuspend(){

        activity.viewModel.sessionInvalidFlow().collect{ RideVisibilityCollector( activity).invokeBoolean(it)

        }
    }
}
