/*
 * Defines the closed set of events for the help center flow. Objects with no fields are pure
 * signals, while data classes carry the ids, ride history, tickets, links or rating details a
 * handler needs. Because the interface is sealed, a `when` over it can be exhaustive with no else
 * branch.
 */
package me.com.bravono.v3.helpcenter.data.models

import helpcenter.SupportTicket
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse

/**
 * Adding a subtype makes every exhaustive `when` on this interface fail to compile until it
 * handles the new case.
 */
sealed interface HelpCenterEvent {
    data object ShowTicketRatingSheet : HelpCenterEvent
    data class UpdateUnreadStatus(val id: String) : HelpCenterEvent
    data object ShowSupportSheet : HelpCenterEvent
    data class SetSupportChatInfo(val info: SupportChatInfo) : HelpCenterEvent
    data object SetReopenTicketMsg : HelpCenterEvent
    data object SetReOpenAttempts : HelpCenterEvent
    data object ShowChatBar : HelpCenterEvent
    data class SetZendeskId(val id: String) : HelpCenterEvent
    data object OnRequestRideClicked : HelpCenterEvent
    data object OnAboutUsClicked : HelpCenterEvent
    data object OnSeeAllRidesClicked : HelpCenterEvent
    data object OnBackClicked : HelpCenterEvent
    data object ResetMongoId : HelpCenterEvent
    data class OnRideDetails(val rideID: String) : HelpCenterEvent
    data object SetCurrentMongoId : HelpCenterEvent
    data class SetMongoId(val id: String) : HelpCenterEvent
    data object ResetChatIds : HelpCenterEvent
    /**
     * The answer comes back through the status callback instead of a return value. As a data
     * class, equality also compares the lambda, so two events with the same id and different
     * callbacks are not equal.
     */
    data class IsItemUnread(val id: String?, val status: (Boolean) -> Unit) : HelpCenterEvent
    data class SetImagesForStaticMessage(val images: List<String>?) : HelpCenterEvent
    data class OnMessageSent(val messageData: MessageData) : HelpCenterEvent
    /**
     * Data and reasons default to null, so an event can be sent with its name alone.
     */
    data class OnEventTracking(val event: String, val data: String? = null, val reasons: String? = null) : HelpCenterEvent
    data class OnConsecutiveReplyBanner(val shouldShowBanner: Boolean) : HelpCenterEvent
    data object FinishActivity : HelpCenterEvent
    data object GetDetailsForZendeskID : HelpCenterEvent
    /**
     * Items may be null, and filter is always required.
     */
    data class OnReportAnIssue(val items: List<Items>?, val filter: String) : HelpCenterEvent
    /**
     * Rating is a plain Int with no range enforced here, and reasonsList is one nullable string,
     * not a list.
     */
    data class OnTicketRating(val userID: String, val issueID: String, val rating: Int, val reasonsList: String?) : HelpCenterEvent
    data class SetMessageFromPush(val supportChatPushMessage: PostZendeskId) : HelpCenterEvent
    data class OnRideItemClicked(val rideHistoryResponse: RideHistoryResponse?) : HelpCenterEvent
    /**
     * Carries the attempt count and the limit together, so whoever handles it gets both values
     * from this one event.
     */
    data class OnSecondaryButton(val reopenAttempts: Int, val reopenTicketLimit: Int) : HelpCenterEvent
    data object OnPrimaryButton : HelpCenterEvent
    data object OnRefreshRides : HelpCenterEvent
    data object OnInboxClicked : HelpCenterEvent
    data object NoAction : HelpCenterEvent
    data class OnTicketStatusChanged(val ticket: SupportTicket) : HelpCenterEvent
    data object OnReopenAttempt : HelpCenterEvent
    data class OnOpenLink(val url: String) : HelpCenterEvent
    data object OnReopenClicked : HelpCenterEvent
    data object OnTicketResolved : HelpCenterEvent
    data object OnReopenCancelled : HelpCenterEvent
    data object OnShowAutoReply : HelpCenterEvent
    data class SetRatingGiven(val isGiven: Boolean) : HelpCenterEvent
    data object OnRatingSubmitted : HelpCenterEvent
    data object OnResetScreenState : HelpCenterEvent
}
