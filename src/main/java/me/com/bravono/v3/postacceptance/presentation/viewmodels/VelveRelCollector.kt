/*
 * Reacts to results of the ride cancel call. On success it clears the banner flag, checks the
 * wallet, optionally refreshes the ride, sets the loading flag, reloads drivers around the pickup
 * and then runs the callback. On failure it acts only when collectResponse is set.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import app.phone.ApiResult
import app.velverel.MessageResponse
import kotlinx.coroutines.flow.FlowCollector

internal class VelveRelCollector(
    private val viewModel: PostAcceptanceViewModel,
    private val collectResponse: Boolean,
    private val rideCancelled: () -> Unit,
) : FlowCollector<ApiResult<MessageResponse>> {
    override suspend fun emit(value: ApiResult<MessageResponse>) {
        when (value) {
            is ApiResult.Success -> {
                viewModel.bannerStateFlow.value = false
                viewModel.checkWalletBalance(me.com.bravono.v2.common.model.Wallet.getOrCreate(viewModel.context))

                if (collectResponse) {
                    viewModel.refreshRide()
                }

                viewModel.loadingState.value = true
                viewModel.pickupLatLng?.let { viewModel.loadDriversAround(it) }
                // Runs last, after the view model's state updates, and is skipped entirely on
                // failure.
                rideCancelled()
            }

            is ApiResult.Failure -> {
                if (collectResponse) {
                    viewModel.handleState(value)
                    viewModel.bannerStateFlow.value = false
                }
            }
        }
    }
}
