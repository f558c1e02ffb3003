/*
 * Maps each ticket from upstream into a list of chat messages, and first writes the ticket's
 * status into the view model. Nothing runs until collect is called. Each upstream ticket then
 * produces at most one emitted list. A null ticket or a null comments list emits nothing, though
 * the status is still set, possibly to null.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

import android.net.Uri
import androidx.compose.ui.text.buildAnnotatedString
import helpcenter.SupportTicket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v3.helpcenter.data.models.MessageData
import me.com.bravono.v3.helpcenter.data.models.formatMessageTime

class TicketMessagesFlow(
    private val upstream: Flow<SupportTicket?>,
    private val viewModel: HelpCenterViewModel
) : Flow<List<MessageData>> {
    override suspend fun collect(collector: FlowCollector<List<MessageData>>) {
        // Each ticket snapshot maps its comments into UI messages.
        upstream.collect { ticket ->
            viewModel.ticketStatus.value = ticket?.zendeskTicketStatus
            // The comments are reversed and the first one after reversing is dropped, so comments
            // [a, b, c] produce messages for [b, a].
            ticket?.comments
                ?.reversed()
                ?.drop(1)
                ?.map { comment ->
                    val ticketId = ticket.ticketId.orEmpty()
                    val authorId = comment.authorId
                    val requesterId = ticket.zendeskRequesterId.orEmpty()
                    // Comments by the requester, or with an empty author id, are labelled as the user's own.
                    val author = when {
                        authorId == requesterId -> viewModel.translate("you")
                        authorId != null && authorId.isEmpty() -> viewModel.translate("you")
                        else -> viewModel.getLocalizedText("zalnevia_support")
                    }
                    // Pairs the formatted time with the raw createdAt string, and both are built
                    // from an empty string when createdAt is null.
                    val dateTime = formatMessageTime(
                        comment.createdAt.orEmpty(),
                        MappedCommentsTextFunction(viewModel)
                    ) to comment.createdAt.orEmpty()
                    val messageText = buildAnnotatedString {
                        append(comment.body.orEmpty())
                    }
                    val attachments = comment.attachments?.map { Uri.parse(it) }.orEmpty()
                    // This compares against the raw requester id, so a null authorId matches a
                    // null requester id here. The author label above compares against the
                    // empty-string fallback, so in that case it shows support instead.
                    val isSentByUser = when {
                        authorId == ticket.zendeskRequesterId -> true
                        authorId != null && authorId.isEmpty() -> true
                        else -> false
                    }
                    MessageData(
                        _id = ticketId,
                        author = author,
                        dateTime = dateTime,
                        message = messageText,
                        attachments = attachments,
                        isSentByUser = isSentByUser
                    )
                }
                ?.let { collector.emit(it) }
        }
    }
}
