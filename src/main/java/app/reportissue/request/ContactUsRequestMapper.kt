package app.reportissue.request

import app.reportissue.model.ContactUsForm
import kotlinx.coroutines.flow.Flow

/**
 * Maps a [ContactUsForm] to the flow of the multipart contact-us request.
 */
fun interface ContactUsRequestMapper : (ContactUsForm) -> Flow<*> {
    override fun invoke(contactUs: ContactUsForm): Flow<*>
}
