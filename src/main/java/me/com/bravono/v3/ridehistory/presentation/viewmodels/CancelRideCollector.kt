/*
 * Routes each cancel-ride result to the view model: success passes the current ride's cancellation
 * fine, possibly null, to submitCancelFee, and failure passes the error body's code value,
 * possibly null, to showError.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import ride.cancel.CancelScheduleRideModel

internal class CancelRideCollector(
    private val viewModel: RideHistoryViewModel
) : FlowCollector<ApiResult<CancelScheduleRideModel>> {

    override suspend fun emit(result: ApiResult<CancelScheduleRideModel>) {
        when (result) {
            is ApiResult.Success -> viewModel.submitCancelFee(result.readData()?.cancellationFineCurrentRide)
            is ApiResult.Failure -> viewModel.showError(result.readErrorBody()?.codeValue)
        }
    }
}
