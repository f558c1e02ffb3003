package me.com.bravono.v2.ui.ride.activities

import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.RideRequestState

/**
 * Passes the address and ride request state through unchanged.
 */
class OnAddressSelected(private val receiver: RideRequestFlowActivity) : (AddressV2, RideRequestState) -> Unit {
    override fun invoke(p1: AddressV2, p2: RideRequestState) {
        receiver.onAddressSelected(p1, p2)
    }
}
