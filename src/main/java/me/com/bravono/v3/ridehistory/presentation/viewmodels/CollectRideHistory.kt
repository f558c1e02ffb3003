/*
 * Fetches ride history and reports a single ride to the caller through onSuccess, or shows a
 * formatted error on failure.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import app.phone.ApiResult
import kotlinx.coroutines.flow.collectLatest
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse

internal suspend fun RideHistoryViewModel.collectRideHistory(rideId: String, onSuccess: (RideHistoryResponse?) -> Unit) {
    repository.getRideHistory(rideId).collectLatest { result ->
        when (result) {
            is ApiResult.Success -> {
                // collectLatest cancels this block when a newer result arrives, and a null history
                // list skips the result without calling onSuccess.
                val data = result.readData()?.ridesHistory ?: return@collectLatest
                // Falls back to the first ride when none has the requested id
                val ride = data.firstOrNull { it.id == rideId } ?: data.getOrNull(0)
                // An empty list reaches this call with null, so onSuccess must accept a null ride.
                onSuccess(ride)
            }

            is ApiResult.Failure -> {
                showErrorMessage(formatError(result.readErrorBody(), result.readErrorCode()))
            }
        }
    }
}
