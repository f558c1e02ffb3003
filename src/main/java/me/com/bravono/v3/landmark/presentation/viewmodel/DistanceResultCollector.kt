/*
 * Turns each outer-distance check result into a boolean for the caller's callback, then sets
 * uiState to SuccessState whether the check passed or failed.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.SuccessState
import okhttp3.ResponseBody

class DistanceResultCollector(
    private val isSuccess: (Boolean) -> Unit,
    private val viewModel: LandMarkViewModel
) : FlowCollector<ApiResult<ResponseBody>> {

    override suspend fun emit(value: ApiResult<ResponseBody>) {
        when (value) {
            is ApiResult.Success -> {
                // The callback runs before uiState changes, so it still sees the EmptyState the
                // caller set.
                isSuccess.invoke(true)
                viewModel.uiState.value = SuccessState
            }
            is ApiResult.Failure -> {
                isSuccess.invoke(false)
                viewModel.uiState.value = SuccessState
            }
        }

    }
}
