package reportrequest

import java.io.File

/** One contact-us report as filled in on the form; the image is optional. */
data class ReportRequest(
    val imageExtensionFromForm: String?,
    val imageFromForm: File?,
    val messageFromForm: String,
    val title: String?,
    val category: String?,
    val orderId: String,
    val isOrder: Boolean,
)
