/*
 * Fetches help-center content and the paged support inbox, and submits rating issue reports. Each
 * method enqueues one accountApi call and passes the caller's callback on unchanged.
 */
package me.com.bravono.network.retrofit.endpoints

import app.dto.RatingReportedIssue
import helpcenter.RatingTicketResponse
import helpcenter.SupportInboxResponse
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller

class HelpCenterEndpoint : ApiCaller() {
    private val contentType = "multipart/form-dataList"

    fun getHelpCenter(callback: ApiCallback<in HelpCenterResponse>) {
        enqueue(accountApi.getHelpCenterCall(), callback)
    }

    fun getSupportInbox(page: Int, callback: ApiCallback<in SupportInboxResponse>) {
        // The page number is forwarded unchanged, so the server defines paging and where it
        // starts.
        enqueue(accountApi.getSupportInbox(page), callback)
    }

    fun submitRating(ratingReportedIssue: RatingReportedIssue, callback: ApiCallback<in RatingTicketResponse>) {
        enqueue(accountApi.submitRatingIssueCall(ratingReportedIssue), callback)
    }
}
