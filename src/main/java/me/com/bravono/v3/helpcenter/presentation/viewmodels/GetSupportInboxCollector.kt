/*
 * Handles each support inbox result: success stores the data in selectedAttachment and sets
 * ticketLoading to false, and failure shows an error message.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import app.phone.ApiResult
import helpcenter.SupportInboxResponse

internal class GetSupportInboxCollector(
    private val viewModel: HelpCenterViewModel
) {
    suspend operator fun invoke(result: ApiResult<SupportInboxResponse>) {
        when (result) {
            is ApiResult.Success -> {
                // Null data returns early, so ticketLoading keeps its current value.
                val data = result.readData() ?: return
                viewModel.selectedAttachment.value = data
                viewModel.ticketLoading.value = false
            }
            is ApiResult.Failure -> {
                // Code -1 shows the exception text; any other code shows the formatted error body.
                when (result.readErrorCode()) {
                    -1 -> viewModel.showError(result.readException().orEmpty())
                    else -> viewModel.showError(viewModel.formatError(result.readErrorBody(), result.readErrorCode()))
                }
            }
        }
    }
}
