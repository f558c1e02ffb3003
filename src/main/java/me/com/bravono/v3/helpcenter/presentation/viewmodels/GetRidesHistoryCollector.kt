/*
 * Handles each ride list result: success stores the response in the view model's selectedIssue,
 * and failure either sets submitting to true for a 403 or shows an error.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import app.phone.ApiResult
import me.com.bravono.infrastructure.network.response.ride.RideListResponse

internal class GetRidesHistoryCollector(
    private val viewModel: HelpCenterViewModel
) {
    suspend operator fun invoke(result: ApiResult<RideListResponse>) {
        when (result) {
            is ApiResult.Success -> {
                val response = result.readData()
                // A null response leaves selectedIssue unchanged.
                if (response != null) {
                    viewModel.selectedIssue.value = response
                } else {
                    RideListResponse()
                }
            }
            is ApiResult.Failure -> {
                val error = result.readErrorBody()
                val normalizedCode = error?.getCodeValue()
                // A 403 is recognized either from the error body's code value, compared as the
                // string "403", or from the numeric error code in the branch below.
                if (normalizedCode == "403") {
                    viewModel.submitting.value = true
                } else {
                    // Code -1 shows the exception text; other codes show the formatted error body.
                    when (result.readErrorCode()) {
                        403 -> viewModel.submitting.value = true
                        -1 -> viewModel.showError(result.readException().orEmpty())
                        else -> viewModel.showError(viewModel.formatError(error, result.readErrorCode()))
                    }
                }
            }
        }
    }
}
