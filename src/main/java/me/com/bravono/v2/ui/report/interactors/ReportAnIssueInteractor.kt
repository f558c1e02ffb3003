package me.com.bravono.v2.ui.report.interactors

import app.support.ContactUsResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import reportrequest.ReportRequest

/**
 * Sends a ride's or an order's reported issue to the support desk: the contact-us form that
 * ReportInteractor posts, with the reason as the message and the ride's id.
 */
class ReportAnIssueInteractor {

    fun reportIssue(rideId: String, reason: String, isOrderIssue: Boolean, callback: ApiCallback<in ContactUsResponse?>) {
        ReportInteractor().submit(ReportRequest(null, null, reason, null, null, rideId, isOrderIssue), callback)
    }
}
