/*
 * Exposes the sRideRequest property of one RideHailingDataManagerV2 instance as a mutable property
 * reference, whose get and set act on that bound instance.
 */
package me.com.bravono.v2.ui.ride.managers

import kotlin.jvm.internal.MutablePropertyReference0Impl
import me.com.bravono.v2.ui.ride.models.RideHailingRequestV2

/* Bound mutable reference to RideHailingDataManagerV2.sRideRequest */
internal class SRideRequestReference1(rideHailingDataManagerV2: RideHailingDataManagerV2) : MutablePropertyReference0Impl(
    rideHailingDataManagerV2,
    RideHailingDataManagerV2::class.java,
    "sRideRequest",
    "getSRideRequest()Lme/com/bravono/v2/ui/ride/models/RideHailingRequestV2;",
    0
) {

    override fun get(): Any? {
        return (receiver as RideHailingDataManagerV2).sRideRequest
    }

    /**
     * A null value is stored as is, while a non-null value of another type throws
     * ClassCastException before any assignment.
     */
    override fun set(obj: Any?) {
        (receiver as RideHailingDataManagerV2).sRideRequest = obj as RideHailingRequestV2?
    }
}
