package me.com.bravono.v2.ui.report.interactors

import app.support.ContactUsResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends a ride's or an order's reported issue to the support desk (the contact-us form).
 */
class ReportAnIssueInteractor : ApiCaller() {

    fun reportIssue(rideId: String, reason: String, isOrderIssue: Boolean, callback: ApiCallback<in ContactUsResponse?>) {
        val text = "text/plain".toMediaType()
        enqueue(
            accountApi.submitContactForm(
                null, reason.toRequestBody(text), null, rideId.toRequestBody(text), null,
                isOrderIssue.toString().toRequestBody(text)
            ), callback
        )
    }
}
