/*
 * Builds a SupportTicket from a page of comment records, copying each comment's fields, the given
 * ticket id and the page's auto-response settings onto it.
 */
package me.com.bravono.v3.helpcenter.data.models

import helpcenter.SupportTicket
import helpcenter.SupportTicket.TicketComment

fun CommentsPage.toCommentedTicket(ticketId: String?): SupportTicket {
    val ticket = SupportTicket()
    ticket.ticketId = ticketId
    
    // A null entry becomes a TicketComment with every field null, and null attachments inside a
    // list are dropped.
    val mappedComments = this.comments?.map { dto ->
        TicketComment(
            commentId = dto?.id,
            type = dto?.type,
            body = dto?.body,
            attachments = dto?.attachments?.filterNotNull(),
            authorId = dto?.authorId,
            htmlBody = dto?.htmlBody,
            plainBody = dto?.plainBody,
            createdAt = dto?.createdAt
        )
    }
    
    // A null comment list stays null on the ticket instead of becoming empty; otherwise the mapped
    // list is copied into an ArrayList.
    ticket.comments = if (mappedComments != null) ArrayList(mappedComments) else null
    
    // Auto Response Mapping
    ticket.autoResponseEnabled = this.autoResponseEnabled
    ticket.autoResponseMessageAr = this.autoResponseMessageAr
    ticket.autoResponseMessageEn = this.autoResponseMessageEn
    
    return ticket
}
