/*
 * Routes each nearby-drivers result. A success goes to the view model's handleTaxisAround with the
 * optional onSuccess wrapped. A failure is checked against DarbNavigation's rejection rule and
 * signals darbRejectionFlow if it matches.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import app.navigation.DarbNavigation
import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.infrastructure.network.response.driver.ServiceFiltersResponse

class DriversAroundCollector(
    private val viewModel: LandMarkViewModel,
    private val onSuccess: (() -> Unit)?
) : FlowCollector<ApiResult<ServiceFiltersResponse>> {

    override suspend fun emit(value: ApiResult<ServiceFiltersResponse>) {
        handleDrivers(value)
    }

    private suspend fun handleDrivers(result: ApiResult<ServiceFiltersResponse>) {
        when (result) {
            is ApiResult.Success -> {
                // The lambda passed here is never null; when onSuccess is null, invokeIfNotNull
                // makes it do nothing.
                viewModel.handleTaxisAround(result, onSuccess = { invokeIfNotNull(onSuccess) })
            }
            is ApiResult.Failure -> {
                if (DarbNavigation.isDarbRejection(
                        statusCode = result.readErrorCode(),
                        errorCode = result.readErrorBody()?.codeValue
                    )
                ) {
                    // This is emitted before the uiState update below, so collectors receive the
                    // rejection signal before loading ends.
                    viewModel.darbRejectionFlow.emit(Unit)
                }
                // Loading ends on every failure, rejected or not
                viewModel.uiState.emit(SuccessState)
            }
        }
    }

    private fun invokeIfNotNull(function: (() -> Unit)?) {
        function?.invoke()
    }
}
