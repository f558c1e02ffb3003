/*
 * Handles the contact-us patch result: on success it compares the reopen attempt count with the
 * current ticket's reopen limit to set ticketStatus and resolvedState; on failure it shows an
 * error.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import app.phone.ApiResult
import helpcenter.SupportTicket
import chat.ChatTicketDto

internal class PatchContactUsCollector(
    private val viewModel: HelpCenterViewModel
) {
    suspend operator fun invoke(result: ApiResult<ChatTicketDto>) {
        when (result) {
            is ApiResult.Success -> {
                val data = result.readData() ?: return
                val attemptCount = viewModel.reopenAttempts.value as Int
                // Reopen the ticket while the attempt count is within the ticket's reopen limit
                if (attemptCount > 0 &&
                    attemptCount <= (viewModel.ticketDetailsState.value as SupportTicket?)?.getReopenTicketLimit() ?: 0
                ) {
                    viewModel.ticketStatus.value = "open"
                }
                // Worked example with limit 2: one or two attempts set the status to open and
                // resolved to false, and three attempts set resolved to true. Without a ticket the
                // limit is 0, so any positive count marks it resolved.
                viewModel.resolvedState.value = attemptCount > ((viewModel.ticketDetailsState.value as SupportTicket?)?.getReopenTicketLimit() ?: 0)
            }
            is ApiResult.Failure -> {
                when (result.readErrorCode()) {
                    -1 -> viewModel.showError(result.readException().orEmpty())
                    else -> viewModel.showError(viewModel.formatError(result.readErrorBody(), result.readErrorCode()))
                }
            }
        }
    }
}
