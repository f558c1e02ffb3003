/*
 * Unlike InitialRideDetailsCollector, this reports results through rideOutcomes rather than
 * pickupPassengerState. Each success rebuilds RideData and stores it via setRide and
 * handleRideUpdate. It then splits on rideId into a success or cancelled outcome. Each failure may
 * cancel the current job before emitting a failed outcome.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v3.postacceptance.data.models.Result2
import me.com.bravono.v3.postacceptance.data.models.RideOutcome
import ride.model.RideDetails
import app.phone.ApiResult
import app.velverel.RideData

/**
 * Turns each ride-details result into a RideOutcome on rideOutcomes; success and failure both
 * close the share dialog first.
 */
class RideDetailsCollector(
    private val viewModel: PostAcceptanceViewModel,
) : FlowCollector<ApiResult<RideDetails>> {
    override suspend fun emit(value: ApiResult<RideDetails>) {
        when (value) {
            is ApiResult.Success -> {
                viewModel.shareDialogState.value = false
                // With a null readData the RideData stays empty, and its null rideId leads to the
                // RideSuccess branch.
                val rideData = RideData().apply {
                    value.readData()?.let { applyResponse(it) }
                }
                viewModel.setRide(rideData)
                viewModel.handleRideUpdate(rideData)
                // A rideId equal to "CANCELED" selects RideCancelled with the HTTP response code.
                // Any other value, including null, stores state as the active ride ID, when
                // non-null, and emits RideSuccess.
                if (rideData.rideId != "CANCELED") {
                    rideData.state?.let { RidePreferences.setActiveRideID(it) }
                    viewModel.rideOutcomes.emit(Result2.Success(RideOutcome.RideSuccess(rideData)))
                } else {
                    viewModel.rideOutcomes.emit(
                        Result2.Success(
                            RideOutcome.RideCancelled(
                                rideData,
                                value.readResponseCode(),
                            ),
                        ),
                    )
                }
            }

            is ApiResult.Failure -> {
                viewModel.shareDialogState.value = false
                val error = value.readErrorBody()
                // Error code 5001 cancels the current job
                if (error?.codeValue == "5001") {
                    viewModel.cancelCurrentJob()
                }
                // The error is wrapped in Result2.Error, and RideFailed carries only the error
                // code, which is null when the body is unreadable.
                viewModel.rideOutcomes.emit(Result2.Error(RideOutcome.RideFailed(null, error?.codeValue)))
            }
        }
    }
}
