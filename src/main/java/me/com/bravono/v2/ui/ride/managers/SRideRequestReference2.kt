/*
 * Binds to a single RideHailingDataManagerV2 and reads or writes its sRideRequest through the
 * receiver given at construction.
 */
package me.com.bravono.v2.ui.ride.managers

import kotlin.jvm.internal.MutablePropertyReference0Impl
import me.com.bravono.v2.ui.ride.models.RideHailingRequestV2

/* Bound mutable reference to RideHailingDataManagerV2.sRideRequest */
internal class SRideRequestReference2(rideHailingDataManagerV2: RideHailingDataManagerV2) : MutablePropertyReference0Impl(
    rideHailingDataManagerV2,
    RideHailingDataManagerV2::class.java,
    "sRideRequest",
    "getSRideRequest()Lme/com/bravono/v2/ui/ride/models/RideHailingRequestV2;",
    0
) {

    /**
     * Reads the property at each call, so the result reflects any later change to the manager's
     * request.
     */
    override fun get(): Any? {
        return (receiver as RideHailingDataManagerV2).sRideRequest
    }

    override fun set(obj: Any?) {
        (receiver as RideHailingDataManagerV2).sRideRequest = obj as RideHailingRequestV2?
    }
}
