package app.reportissue.model

import java.io.File

/**
 * One contact-us (report an issue) submission. The report-an-issue view model fills it from the
 * chosen screen and the user's text and pictures; [app.reportissue.request.ContactUsMultipartBuilder]
 * turns it into the multipart fields and file parts of the request.
 *
 * The text the user wrote is sent as the reason, and the attached pictures as the file parts,
 * unless [reason] or [attachments] are given themselves.
 */
data class ContactUsForm(
    val fileExtension: String? = null,
    val images: List<File> = emptyList(),
    val message: String? = null,
    val note: String? = null,
    val screenId: String? = null,
    val screenTypeId: String? = null,
    val subServiceId: String? = null,
    val rideId: String? = null,
    val reason: String? = message,
    val screenName: String? = null,
    val reOpenTicketLimit: String? = null,
    val reOpenAttempts: String? = null,
    val tenantId: String? = null,
    val bookingId: String? = null,
    val partnerBookingId: String? = null,
    val partnerPayId: String? = null,
    val attachments: List<File> = images,
)
