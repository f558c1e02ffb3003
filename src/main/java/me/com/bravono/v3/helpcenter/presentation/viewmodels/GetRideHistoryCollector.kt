/*
 * Turns each single-ride history result into view model updates. On success it emits the ride
 * matching the requested id, or else the first listed ride, to rideHistoryEvents; on failure it
 * shows an error.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import app.phone.ApiResult
import me.com.bravono.infrastructure.network.response.ride.RideListResponse

internal class GetRideHistoryCollector(
    private val viewModel: HelpCenterViewModel,
    private val rideId: String
) {
    suspend operator fun invoke(result: ApiResult<RideListResponse>) {
        when (result) {
            is ApiResult.Success -> {
                // Success without data returns early, so nothing is emitted.
                val data = result.readData() ?: return
                // Fall back to the first ride when none matches the id
                val ride = data.ridesHistory?.firstOrNull { it.id == rideId }
                    ?: data.ridesHistory?.getOrNull(0)
                // The ride is null when ridesHistory is null or empty, and that null is still
                // emitted.
                viewModel.rideHistoryEvents.emit(ride)
            }
            is ApiResult.Failure -> {
                // Code -1 shows the exception text, or an empty string if there is none; any other
                // code shows the view model's formatted error body.
                when (result.readErrorCode()) {
                    -1 -> viewModel.showError(result.readException().orEmpty())
                    else -> viewModel.showError(viewModel.formatError(result.readErrorBody(), result.readErrorCode()))
                }
            }
        }
    }
}
