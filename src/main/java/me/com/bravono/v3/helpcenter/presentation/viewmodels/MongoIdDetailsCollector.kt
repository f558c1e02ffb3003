/*
 * Turns each ticket-details result for one mongo id into view model state. Every result first
 * emits SuccessState. A success stores the converted ticket, rebuilds the static items and sets
 * the sending state. A failure shows an error and then emits a refresh event.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.v3.helpcenter.data.models.CommentsPage
import me.com.bravono.v3.helpcenter.data.models.toCommentedTicket

// Handles each ticket details result: updates the ticket state on success, shows an error otherwise
class MongoIdDetailsCollector(
    private val model: HelpCenterViewModel,
    private val mongoId: String,
) : FlowCollector<ApiResult<CommentsPage>> {
    override suspend fun emit(value: ApiResult<CommentsPage>) {
        model.errorEvents.emit(SuccessState)
        when (value) {
            is ApiResult.Success -> {
                val commentPage = value.readData()
                model.ticketDetailsState.value = commentPage?.toCommentedTicket(mongoId)
                model.staticItemsState.value=model.buildMessages()
                model.sendingState.value = true
            }

            is ApiResult.Failure -> {
                // Code -1 shows the exception text, or an empty string if there is none; other
                // codes show the generic message.
                when (value.readErrorCode()) {
                    -1 -> model.showError(value.readException() ?: "")
                    else -> model.showError(model.translate("generic_server_error"))
                }
                model.refreshEvents.emit(Unit)
            }
        }
    }
}
