package app.reportissue.request

import app.phone.ApiResult
import app.reportissue.model.ContactUsForm
import chat.ChatTicketDto
import kotlinx.coroutines.flow.Flow

/**
 * Maps a [ContactUsForm] to the flow of the multipart contact-us request.
 */
fun interface ContactUsRequestMapper : (ContactUsForm) -> Flow<ApiResult<ChatTicketDto>> {
    override fun invoke(contactUs: ContactUsForm): Flow<ApiResult<ChatTicketDto>>
}
