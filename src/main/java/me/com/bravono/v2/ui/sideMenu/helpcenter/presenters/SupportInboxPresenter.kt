package me.com.bravono.v2.ui.sideMenu.helpcenter.presenters

import app.dto.RatingReportedIssue
import helpcenter.RatingTicketResponse
import helpcenterview.RatingView
import me.com.bravono.infrastructure.network.response.ride.RideListResponse
import me.com.bravono.models.RideHistory
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.sideMenu.helpcenter.interactors.SupportInboxInteractor

/**
 * Drives the rating-ticket screen: loads the ticket's ride and sends the ticket's rating.
 */
class SupportInboxPresenter(
    private val view: RatingView,
    private val interactor: SupportInboxInteractor
) {

    /** A ride id the server does not know (no ride in the answer) is reported as code 204. */
    fun getRideDetails(rideId: String) {
        view.showProgress()
        interactor.getRideDetails(rideId, object : ApiCallback<RideListResponse?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out RideListResponse?>) {
                view.dismissProgress()
                val ride = apiResponseData.model?.ridesHistory?.firstOrNull()
                if (ride == null) view.onError(204) else view.onRideHistoryLoaded(RideHistory(ride))
            }

            override fun onFailed(apiResponseData: ApiResponseData<out RideListResponse?>) {
                view.dismissProgress()
                view.onError(apiResponseData.statusCode)
            }
        })
    }

    fun submitRating(rating: Int, ticketId: String?, requesterId: String?) {
        view.showLoadingIndicator()
        val body = RatingReportedIssue(requesterId.orEmpty(), ticketId.orEmpty(), rating)
        interactor.submitRating(body, object : ApiCallback<RatingTicketResponse> {
            override fun onSucceed(apiResponseData: ApiResponseData<out RatingTicketResponse>) {
                view.dismissProgress()
                view.onRatingSubmitted(apiResponseData.model?.message)
            }

            override fun onFailed(apiResponseData: ApiResponseData<out RatingTicketResponse>) {
                view.dismissProgress()
                view.onFail(apiResponseData.error?.errorValue?.descriptionValue)
            }
        })
    }
}
