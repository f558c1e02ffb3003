package mapper

import me.com.bravono.domain.ride.model.RideModel
import me.com.bravono.infrastructure.network.response.ride.RideStatusResponse

/** Turns the answer of a ride request into the created ride. */
object RideModelMapper {

    /** Null when there is no answer or it carries no ride request id. */
    @JvmStatic
    fun map(response: RideStatusResponse?): RideModel? = response?.rideRequestId?.let { RideModel(it) }
}
