/*
 * Stores the data of a successful ride detail result in rideDetail. A failure leaves rideDetail
 * and all other view model state unchanged.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse

class RideDetailCollector(
    private val viewModel: LandMarkViewModel
) : FlowCollector<ApiResult<RideHistoryResponse>> {

    override suspend fun emit(value: ApiResult<RideHistoryResponse>) {
        when (value) {
            is ApiResult.Success -> {
                viewModel.rideDetail.value = value.readData()
            }
            is ApiResult.Failure -> {
            }
        }
    }
}
