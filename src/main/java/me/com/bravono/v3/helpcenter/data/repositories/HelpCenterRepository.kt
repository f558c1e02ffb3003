/*
 * Exposes help-center, ride-history, support-inbox, comment and rating calls to the passenger
 * service as cold flows. Each method builds a flow that, when collected, runs its call through
 * apiCallService and re-emits everything that flow emits. Some flows move onto Dispatchers.IO with
 * flowOn, while the others run in the collector's context.
 */
package me.com.bravono.v3.helpcenter.data.repositories

import app.di.AppComponent
import app.dto.RatingReportedIssue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import me.com.bravono.onboarding.ui.base.BaseRepository
import okhttp3.MultipartBody
import okhttp3.RequestBody

class HelpCenterRepository(dataManager: AppComponent) : BaseRepository(dataManager) {

    /**
     * Has no flowOn, unlike getRidesHistory, so it is collected in the caller's context.
     */
    fun getHelpCenter() = flow {
        emitAll(apiCallService { dataManager.getPassengerService().getHelpCenter() })
    }

    fun getRidesHistory(pageNumber: Int) = flow {
        emitAll(apiCallService { dataManager.getPassengerService().getRidesHistoryV3(pageNumber) })
    }.flowOn(Dispatchers.IO)

    fun getRideHistory(rideID: String) = flow {
        emitAll(apiCallService { dataManager.getPassengerService().getRideHistoryV3(rideID) })
    }.flowOn(Dispatchers.IO)

    fun getSupportInbox(pageNumber: Int) = flow {
        emitAll(apiCallService { dataManager.getPassengerService().getSupportInboxPage(pageNumber) })
    }.flowOn(Dispatchers.IO)

    fun getSupportInboxComments(issueID: String) = flow {
        emitAll(apiCallService { dataManager.getPassengerService().getSupportInboxComments(issueID) })
    }.flowOn(Dispatchers.IO)

    fun getSupportIssue(zendeskId: Int) = flow {
        emitAll(apiCallService { dataManager.getPassengerService().getSupportInboxItem(zendeskId) })
    }

    /**
     * The flow is cold, so every collection calls apiCallService again with the same parts.
     */
    fun postComment(
        partMap: Map<String, RequestBody>,
        attachments: List<MultipartBody.Part>
    ) = flow {
        emitAll(apiCallService { dataManager.getPassengerService().submitContactUsComment(partMap, attachments) })
    }

    /**
     * reasons defaults to null, so a rating can be sent without reasons.
     */
    fun postRatingReportedIssue(userID: String, issueID: String, rating: Int, reasons: String? = null) = flow {
        emitAll(apiCallService { dataManager.getPassengerService().submitRatingIssue(RatingReportedIssue(userID, issueID, rating, reasons)) })
    }.flowOn(Dispatchers.IO)
}
