/*
 * Turns the first ride-details result into pickupPassengerState updates. On success it builds
 * RideData from the response, hands it to the view model via setRide and handleRideUpdate, emits
 * it, and records a tracking event. It may also load nearby restaurants. On failure it closes the
 * share dialog, records a tracking event and emits an error. Unlike the failure branch, success
 * leaves shareDialogState untouched.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.data.models.Result2
import ride.model.RideDetails
import app.phone.ApiResult
import app.velverel.RideData

class InitialRideDetailsCollector(
    private val viewModel: PostAcceptanceViewModel,
) : FlowCollector<ApiResult<RideDetails>> {
    override suspend fun emit(value: ApiResult<RideDetails>) {
        when (value) {
            is ApiResult.Success -> {
                // RideData starts empty, so if readData returns null an empty RideData is still
                // stored and emitted as Success.
                val rideData = RideData().apply {
                    value.readData()?.let { applyResponse(it) }
                }
                viewModel.setRide(rideData)
                viewModel.handleRideUpdate(rideData)
                viewModel.pickupPassengerState.emit(Result2.Success(rideData))
                viewModel.trackConfirmResponse("Success")
                if (viewModel.checkBrowseMenuAllowed()) {
                    // The restaurant lookup runs only when browsing is allowed and comment is
                    // non-null.
                    rideData.comment?.let { viewModel.loadNearbyRestaurant(it) }
                }
            }

            is ApiResult.Failure -> {
                viewModel.shareDialogState.value = false
                viewModel.trackConfirmResponse("Failure")
                val error = value.readErrorBody()
                // Error code 5001 cancels the current job
                if (error?.codeValue == "5001") {
                    viewModel.cancelCurrentJob()
                }
                // If the error body can't be read, the emitted code is null.
                viewModel.pickupPassengerState.emit(Result2.Error(null, error?.codeValue))
            }
        }
    }
}
