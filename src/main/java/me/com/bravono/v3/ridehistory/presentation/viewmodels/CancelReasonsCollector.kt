/*
 * Receives results of the cancel-reasons request and writes them into the view model's state. On
 * success it hides the cancel indicator and emits a reason state built from the data, the current
 * error flag and the translation manager. On failure it clears both the cancel and submitting
 * flags and shows a formatted error.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import app.phone.ApiResult
import app.velverel.CancelReasonsKeys
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.postacceptance.presentation.viewmodels.buildCancelReasonState

internal class CancelReasonsCollector(
    private val viewModel: RideHistoryViewModel
) : FlowCollector<ApiResult<CancelReasonsKeys>> {

    override suspend fun emit(result: ApiResult<CancelReasonsKeys>) {
        when (result) {
            is ApiResult.Success -> {
                // A success carrying null data returns early and leaves every flag unchanged.
                val data = result.readData() ?: return
                viewModel.mutableCancelVisibleOf.value = false
                viewModel.mutableCancelReasonStateOf.emit(data.buildCancelReasonState(viewModel.hasErrorFlow.value, viewModel.translationManager))
            }

            is ApiResult.Failure -> {
                viewModel.mutableCancelVisibleOf.value = false
                viewModel.submittingOf.value = false
                viewModel.showErrorMessage(
                    viewModel.formatError(
                        result.readErrorBody(),
                        result.readErrorCode()
                    )
                )
            }
        }
    }
}
