/*
 * Forwards ride-share results to shareChannel. The dialog flag is cleared before each result.
 * Success sends the share data, and failure sends Idle.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.ride.RideShare
import me.com.bravono.v3.postacceptance.data.models.RideShareState
import app.phone.ApiResult

class RideShareCollector(
    private val viewModel: PostAcceptanceViewModel,
) : FlowCollector<ApiResult<RideShare>> {
    override suspend fun emit(value: ApiResult<RideShare>) {
        // This is cleared before branching, so both outcomes close the dialog that loadRideShare
        // opened.
        viewModel.shareDialogState.value = false
        when (value) {
            is ApiResult.Success -> viewModel.shareChannel.send(RideShareState.RideShareSuccess(value.readData()))
            is ApiResult.Failure -> viewModel.shareChannel.send(RideShareState.Idle)
        }
    }
}
