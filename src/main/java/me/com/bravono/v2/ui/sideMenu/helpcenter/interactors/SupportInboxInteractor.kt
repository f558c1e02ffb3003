package me.com.bravono.v2.ui.sideMenu.helpcenter.interactors

import app.dto.RatingReportedIssue
import helpcenter.RatingTicketResponse
import helpcenter.SupportInboxResponse
import me.com.bravono.infrastructure.network.response.ride.RideListResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.endpoints.HelpCenterEndpoint
import me.com.bravono.network.retrofit.endpoints.RideEndpoints

/**
 * Loads the support inbox and a ticket's ride, and sends a ticket's rating.
 */
class SupportInboxInteractor {

    fun getSupportInbox(page: Int, callback: ApiCallback<in SupportInboxResponse>) {
        HelpCenterEndpoint().getSupportInbox(page, callback)
    }

    fun getRideDetails(rideId: String, callback: ApiCallback<RideListResponse?>) {
        RideEndpoints().fetchRideDetails(rideId, callback)
    }

    fun submitRating(ratingReportedIssue: RatingReportedIssue, callback: ApiCallback<in RatingTicketResponse>) {
        HelpCenterEndpoint().submitRating(ratingReportedIssue, callback)
    }
}
