/*
 * Reacts to each result of a favorite deletion request. On success it stores the returned
 * favorites, refreshes favorites, categories and state in that order, and then calls the optional
 * callback. On failure it shows a delete-failed message and emits a detailed error state. That
 * state is built from the exception, or, when there is none, from the error body and code.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.R
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.common.model.AddressV2Response
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import app.phone.ApiResult

internal class DeleteFavoriteCollector(
    private val viewModel: LandMarkViewModel,
    private val onSuccess: (() -> Unit)?
) : FlowCollector<ApiResult<Array<AddressV2Response>>> {

    override suspend fun emit(value: ApiResult<Array<AddressV2Response>>) {
        when (value) {
            is ApiResult.Success -> {
                viewModel.uiState.value = SuccessState
                // The returned array is converted and saved as the stored favorites; a null body
                // passes null to saveFavorites rather than skipping the save.
                RidePreferences.saveFavorites(value.data?.let { AddressV2.fromResponse(it) })
                viewModel.refreshFavorites()
                viewModel.refreshCategories()
                viewModel.refreshState()
                onSuccess?.invoke()
            }
            is ApiResult.Failure -> {
                // No success state is set on failure, so the state set before the request stays
                // until the error state below replaces it.
                viewModel.showErrorMessage(R.string.failed_to_delete_favorite)
                // An exception takes priority; otherwise details use the error body's code value,
                // or an empty string when that is null.
                val exception = value.readException()
                if (exception != null) {
                    viewModel.uiState.emit(
                        DetailedError(
                            viewModel.translate(exception)
                        )
                    )
                } else {
                    viewModel.uiState.emit(
                        DetailedError(
                            details = value.readErrorBody()?.codeValue ?: "",
                            message = viewModel.formatError(value.readErrorBody(), value.readErrorCode())
                        )
                    )
                }
            }
        }
    }
}
