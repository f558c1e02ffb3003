/*
 * Function object that forwards a selected address, together with the current ride request state,
 * to the activity's onAddressSelected handler.
 */
package me.com.bravono.v2.ui.ride.activities

import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.RideRequestState

class OnAddressSelected(private val receiver: RideRequestFlowActivity) : (AddressV2, RideRequestState) -> Unit {
    override fun invoke(address: AddressV2, state: RideRequestState) {
        receiver.onAddressSelected(address, state)
    }
}
