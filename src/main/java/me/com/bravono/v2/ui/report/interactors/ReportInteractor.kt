package me.com.bravono.v2.ui.report.interactors

import app.support.ContactUsResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import reportrequest.ReportRequest

/**
 * Sends a contact-us report as a multipart form: the message as the reason, the screen title as the
 * screen name, the ride or order id, the category as the screen id, and the picked image if any.
 */
class ReportInteractor : ApiCaller() {

    private fun textBody(value: String?): RequestBody? = value?.toRequestBody(MultipartBody.FORM)

    fun submit(request: ReportRequest, callback: ApiCallback<in ContactUsResponse?>) {
        val photo = request.imageFromForm?.let { file ->
            MultipartBody.Part.createFormData(
                "photo",
                "image.${request.imageExtensionFromForm ?: "jpg"}",
                file.asRequestBody("image/*".toMediaTypeOrNull())
            )
        }
        enqueue(
            accountApi.submitContactForm(
                photo,
                textBody(request.messageFromForm),
                textBody(request.title),
                textBody(request.orderId),
                textBody(request.category),
                request.isOrder.toString().toRequestBody(MultipartBody.FORM)
            ),
            callback
        )
    }
}
