/*
 * Copies a successful restaurant result into both cancelReasonState and rideInfo.quote on the view
 * model. Failures are ignored.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import app.phone.ApiResult
import app.places.RestaurantDTO
import kotlinx.coroutines.flow.FlowCollector

internal class NearbyRestaurantCollector(
    private val viewModel: PostAcceptanceViewModel,
) : FlowCollector<ApiResult<RestaurantDTO>> {

    override suspend fun emit(value: ApiResult<RestaurantDTO>) = onNearbyRestaurantResult(value)

    private fun onNearbyRestaurantResult(value: ApiResult<RestaurantDTO>) {
        when (value) {
            is ApiResult.Success -> {
                // A success with null data changes neither field, so the earlier values stay in
                // place.
                value.data?.let {
                    viewModel.cancelReasonState.value = it
                    viewModel.rideInfo.quote = it
                }
            }
            is ApiResult.Failure -> Unit
        }
    }
}
