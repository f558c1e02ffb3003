/*
 * Reports a ride's result; only success requires RideData, while cancellation adds a status code
 * and failure a nullable cause.
 */
package me.com.bravono.v3.postacceptance.data.models

import app.velverel.RideData

internal sealed interface RideOutcome {
    data class RideSuccess(val rideModelV2: RideData) : RideOutcome
    data class RideCancelled(val rideModelV2: RideData?, val statusCode: Int) : RideOutcome
    data class RideFailed(val rideModelV2: RideData?, val cause: String?) : RideOutcome
}
