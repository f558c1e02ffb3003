/*
 * Turns a ContactUsForm into the multipart contact-us call. Text fields become form-data bodies in
 * a map keyed by the field names the endpoint expects, and attachments become file parts. Both are
 * passed to the repository, and the repository's flow is returned unchanged. Nothing is cached
 * between calls.
 */
package app.reportissue.request

import app.phone.ApiResult
import app.reportissue.model.ContactUsForm
import app.util.PairFactory
import chat.ChatTicketDto
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.reportanissue.data.repository.ReportAnIssueRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * [ContactUsRequestMapper] backed by the multipart contact-us endpoint. Builds the per-field
 * [RequestBody] values (`multipart/form-data`), wraps each attachment into a file part, and
 * hands both to the repository.
 */
class ContactUsMultipartBuilder(
    private val repo: ReportAnIssueRepository,
) : ContactUsRequestMapper {

    // multipart value builder
    private fun textBody(value: String): RequestBody = value.toRequestBody(MultipartBody.FORM)

    override fun invoke(contactUs: ContactUsForm): Flow<ApiResult<ChatTicketDto>> {
        // The map keeps insertion order. A null form field becomes an empty string, so every key
        // is always present in the request.
        val params = LinkedHashMap<String, RequestBody>()
        params.putAll(
            mapOf(
                PairFactory.pair("reason", textBody(contactUs.reason ?: "")),
                PairFactory.pair("screen_name", textBody(contactUs.screenName ?: "")),
                PairFactory.pair("screen_id", textBody(contactUs.screenId ?: "")),
                PairFactory.pair("ride_id", textBody(contactUs.rideId ?: "")),
                PairFactory.pair("re_open_ticket_limit", textBody(contactUs.reOpenTicketLimit ?: "")),
                PairFactory.pair("re_open_attempts", textBody(contactUs.reOpenAttempts ?: "")),
                PairFactory.pair("tenant_id", textBody(contactUs.tenantId ?: "")),
                PairFactory.pair("booking_id", textBody(contactUs.bookingId ?: "")),
                PairFactory.pair("partner_booking_id", textBody(contactUs.partnerBookingId ?: "")),
                PairFactory.pair("partner_pay_id", textBody(contactUs.partnerPayId ?: ""))
            )
        )

        val attachments = contactUs.attachments.map { file ->
            val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())

            MultipartBody.Part.createFormData(
                name = "attachments[]",
                filename = file.name,
                body = requestBody
            )
        }

        // The result, including any failure, is whatever postContactUsV2 emits.
        return repo.postContactUsV2(params, attachments)
    }
}
