/*
 * Sets the activity's pickup flow to true on each true emission; false emissions leave it
 * unchanged.
 */
package me.com.bravono.v2.ui.ride.activities

import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(
    private val activity: RideRequestFlowActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(
        value: Boolean
    ) {
        if (value) RideRequestFlowActivity.getPickupFlow(activity).value = true
    }
}
