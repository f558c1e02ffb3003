/*
 * Handles each result of an area lookup flow. On success it converts the response data to an area
 * and passes it to the optional callback; when the data is null, the callback gets null. On
 * failure it shows an error message and then emits a detailed error state. Both branches first set
 * the UI state to success, so on failure success is set briefly before the error state replaces
 * it.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.area.convert.toArea
import me.com.bravono.R
import me.com.bravono.infrastructure.network.response.config.AreaConfigResponse
import me.com.bravono.models.Area
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.SuccessState
import app.phone.ApiResult

internal class AreaByGeoHashCollector(
    private val viewModel: LandMarkViewModel,
    private val onResult: ((Area?) -> Unit)?
) : FlowCollector<ApiResult<AreaConfigResponse>> {

    override suspend fun emit(value: ApiResult<AreaConfigResponse>) {
        when (value) {
            is ApiResult.Success -> {
                viewModel.uiState.value = SuccessState
                onResult?.invoke(value.data?.toArea())
            }
            is ApiResult.Failure -> {
                viewModel.uiState.value = SuccessState
                // An error code of exactly -1 gets the generic try-again message; any other code,
                // including a missing one, is reported as no area found.
                if (
                    value.readErrorCode() != null &&
                    value.readErrorCode() == -1
                ) {
                    viewModel.showErrorMessage(R.string.unable_to_process_please_try_again_later)
                } else {
                    viewModel.showErrorMessage(R.string.no_area_found)
                }

                // An exception takes priority for the error state; without one, details come from
                // the error body's code value and fall back to an empty string when the body or
                // code value is null.
                val exception = value.readException()
                if (exception != null) {
                    viewModel.uiState.emit(DetailedError(viewModel.translate(exception)))
                } else {
                    viewModel.uiState.emit(
                        DetailedError(
                            details = value.readErrorBody()?.codeValue ?: "",
                            message = viewModel.formatError(
                                value.readErrorBody(),
                                value.readErrorCode()
                            )
                        )
                    )
                }
            }
        }
    }
}
