/*
 * Routes each cancel-reasons result to the view model. The data of a success, which may be null,
 * goes to onDriverDataUpdated, and any failure calls showGenericError.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import app.phone.ApiResult
import app.velverel.CancelReasonsKeys
import kotlinx.coroutines.flow.FlowCollector

internal class CancelReasonCollector(
    private val viewModel: PostAcceptanceViewModel,
) : FlowCollector<ApiResult<CancelReasonsKeys>> {

    override suspend fun emit(value: ApiResult<CancelReasonsKeys>) = onCancelReasonsResult(value)

    private suspend fun onCancelReasonsResult(value: ApiResult<CancelReasonsKeys>) {
        when (value) {
            is ApiResult.Success -> viewModel.onDriverDataUpdated(value.data)
            is ApiResult.Failure -> viewModel.showGenericError()
        }
    }
}
