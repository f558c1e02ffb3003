/*
 * Function object that passes the pin flag and optional address to the activity's
 * getCurrentPinAddress and returns its nullable result.
 */
package me.com.bravono.v2.ui.ride.activities

import me.com.bravono.v2.common.model.AddressV2

class GetCurrentPinAddress(private val receiver: RideRequestFlowActivity) : (Boolean, AddressV2?) -> AddressV2? {
    override fun invoke(activatePin: Boolean, address: AddressV2?): AddressV2? {
        return receiver.getCurrentPinAddress(activatePin, address)
    }
}
