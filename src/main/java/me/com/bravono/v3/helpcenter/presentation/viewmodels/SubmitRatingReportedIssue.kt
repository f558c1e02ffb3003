/*
 * Submits a rating for a reported issue, filling in blank ids from the current customer and
 * support ticket before collecting the result. A success that carries data emits a refresh event,
 * and a failure shows an error.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import app.phone.ApiResult
import kotlinx.coroutines.flow.collectLatest
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl

suspend fun HelpCenterViewModel.submitRatingReportedIssue(
    userID: String,
    issueID: String,
    rating: Int,
    reasons: String?
) {
    // A blank user id falls back to the cached customer's id, or to an empty string when there is
    // none.
    val safeUserId = userID.takeUnless { it.isBlank() }
        ?: CustomerRepositoryImpl.getInstance()?.customer?.id.orEmpty()
    val safeIssueId = issueID.takeUnless { it.isBlank() }
        ?: supportTicket?.mongoId.orEmpty()
    repository.postRatingReportedIssue(
        userID = safeUserId,
        issueID = safeIssueId,
        rating = rating,
        reasons = reasons?.takeIf { it.isNotEmpty() }
    ).collectLatest { result ->
        when (result) {
            is ApiResult.Success -> {
                if (result.readData() != null) {
                    refreshEvents.emit(Unit)
                }
            }

            is ApiResult.Failure -> {
                // Code -1 shows the exception text; any other code formats the error body with
                // that code.
                val code = result.readErrorCode()
                if (code == -1) showError(result.readException().orEmpty())
                else showError(formatWith(result.readErrorBody(), code))
            }
        }
    }
}
